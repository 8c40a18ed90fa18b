// Stand-in for Mixin's class transformer: rather than weaving the mod's mixins into the game's classes,
// the stand-in game's methods call head() or ret() where a mixin may inject, and the @Inject handlers
// of the mixin configs whose @Mixin target, method and @At match run there.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public final class MixinApplier {
    private record Handler(Class<?> mixin, Method method, String at) {}

    // "target class.method" -> handlers
    private static final Map<String, List<Handler>> HANDLERS = new HashMap<>();

    public static void load(JsonObject config) throws Exception {
        for (JsonElement name : config.getAsJsonArray("client")) {
            Class<?> mixin = Class.forName(config.get("package").getAsString() + "." + name.getAsString());
            for (Type target : targets(mixin)) {
                for (Method method : mixin.getDeclaredMethods()) {
                    Inject inject = method.getAnnotation(Inject.class);
                    if (inject == null) continue;
                    for (String targetMethod : inject.method()) {
                        for (At at : inject.at()) {
                            HANDLERS.computeIfAbsent(target.getClassName() + "." + targetMethod, k -> new ArrayList<>())
                                    .add(new Handler(mixin, method, at.value()));
                        }
                    }
                }
            }
        }
    }

    // @Mixin is kept in the class file only, not at run time: read its targets with ASM
    @SuppressWarnings("unchecked")
    private static List<Type> targets(Class<?> mixin) throws Exception {
        ClassNode node = new ClassNode();
        try (InputStream in = mixin.getResourceAsStream(mixin.getSimpleName() + ".class")) {
            new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
        }
        for (AnnotationNode annotation : node.invisibleAnnotations) {
            if (!annotation.desc.equals(Type.getDescriptor(Mixin.class))) continue;
            for (int i = 0; i < annotation.values.size(); i += 2) {
                if (annotation.values.get(i).equals("value")) return (List<Type>) annotation.values.get(i + 1);
            }
        }
        return List.of();
    }

    /** At the head of a method: runs its HEAD handlers; true when one cancelled the method. */
    public static boolean head(Object target, String method, Object... args) {
        return call(target, method, "HEAD", new CallbackInfo(method, true), args).isCancelled();
    }

    /** At the return of a method: runs its RETURN handlers and gives the value to return. */
    public static <R> R ret(Object target, String method, R value, Object... args) {
        return call(target, method, "RETURN", new CallbackInfoReturnable<>(method, true, value), args).getReturnValue();
    }

    private static <C extends CallbackInfo> C call(Object target, String method, String at, C ci, Object[] args) {
        Object[] handlerArgs = Arrays.copyOf(args, args.length + 1);
        handlerArgs[args.length] = ci;
        for (Handler handler : HANDLERS.getOrDefault(target.getClass().getName() + "." + method, List.of())) {
            if (!handler.at().equals(at) || ci.isCancelled()) continue;
            try {
                Object mixin = handler.mixin().getDeclaredConstructor().newInstance();
                // @Shadow fields are the target's own: copied in before the call and back after it
                List<Field[]> shadows = new ArrayList<>();
                for (Field field : handler.mixin().getDeclaredFields()) {
                    if (!field.isAnnotationPresent(Shadow.class)) continue;
                    Field targetField = target.getClass().getDeclaredField(field.getName());
                    field.setAccessible(true);
                    targetField.setAccessible(true);
                    field.set(mixin, targetField.get(target));
                    shadows.add(new Field[] {field, targetField});
                }
                handler.method().setAccessible(true);
                handler.method().invoke(mixin, handlerArgs);
                for (Field[] shadow : shadows) {
                    shadow[1].set(target, shadow[0].get(mixin));
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("mixin " + handler.method() + " failed", e);
            }
        }
        return ci;
    }
}
