// Stand-in for Minecraft's client main: starts Fabric Loader and the game, then plays the input lines
// read from standard input until "quit" (see the README).
package net.minecraft.client.main;

import com.mojang.brigadier.CommandDispatcher;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.CameraType;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class Main {
    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals("--gameDir")) FabricLoader.getInstance().gameDir = Path.of(args[i + 1]);
        }
        FabricLoader.getInstance().load();
        CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
        // Fabric API passes a CommandBuildContext as the second argument; this stub passes null.
        ClientCommandRegistrationCallback.EVENT.listeners.forEach(callback -> callback.register(dispatcher, null));
        FabricClientCommandSource source = new FabricClientCommandSource() {};

        Minecraft mc = Minecraft.getInstance();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); mc.runTasks()) {
            String[] words = line.trim().split("\\s+");
            try {
                if (line.startsWith("/")) {
                    dispatcher.execute(line.substring(1), source);
                    continue;
                }
                switch (words[0]) {
                    case "" -> { }
                    case "press" -> key(words[1]).press();
                    case "release" -> key(words[1]).release();
                    case "tick" -> {
                        for (int n = words.length > 1 ? Integer.parseInt(words[1]) : 1; n > 0; n--) mc.tick();
                    }
                    case "scroll" -> mc.mouseHandler.onScroll(0, 0, Double.parseDouble(words[1]));
                    case "mouse" -> mc.mouseHandler.onMove(Double.parseDouble(words[1]), Double.parseDouble(words[2]));
                    case "camera" -> mc.options.setCameraType(switch (words[1]) {
                        case "first" -> CameraType.FIRST_PERSON;
                        case "back" -> CameraType.THIRD_PERSON_BACK;
                        case "front" -> CameraType.THIRD_PERSON_FRONT;
                        default -> throw new IllegalArgumentException("camera first|back|front");
                    });
                    case "frame" -> mc.frame();
                    case "click" -> button(mc.gui.screen(), line.trim().substring(5).trim()).onPress();
                    case "esc" -> {
                        if (mc.gui.screen() != null) mc.gui.screen().onClose();
                    }
                    case "modmenu" -> mc.setScreenAndShow(FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class)
                            .get(0).getModConfigScreenFactory().create(new Screen(Component.literal("Mods")) {}));
                    default -> throw new IllegalArgumentException("unknown input: " + line);
                }
            } catch (RuntimeException e) {
                Minecraft.print("[error] %s", e.getMessage());
            }
        }
    }

    private static KeyMapping key(String name) {
        KeyMapping key = KeyMapping.ALL.get(name);
        if (key == null) throw new IllegalArgumentException("unknown key: " + name);
        return key;
    }

    private static Button button(Screen screen, String text) {
        if (screen != null) {
            for (Button button : screen.buttons) {
                if (button.getMessage().text().replaceAll("§.", "").contains(text)) return button;
            }
        }
        throw new IllegalArgumentException("no button: " + text);
    }
}
