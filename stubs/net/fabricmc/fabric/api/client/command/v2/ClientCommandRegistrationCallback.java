// Stand-in for Fabric API's ClientCommandRegistrationCallback: mods add their client commands here.
package net.fabricmc.fabric.api.client.command.v2;

import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.fabric.api.event.Event;

public interface ClientCommandRegistrationCallback {
    Event<ClientCommandRegistrationCallback> EVENT = new Event<>();

    // registryAccess: the game's registries, none in the stand-in game
    void register(CommandDispatcher<FabricClientCommandSource> dispatcher, Object registryAccess);
}
