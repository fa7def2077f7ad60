// Stand-in for Mixin's launch agent: applies the mixin configs named in META-INF/mods.toml when classes load.
package org.spongepowered.asm.launch;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.SimpleRemapper;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.FieldNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.JumpInsnNode;
import org.objectweb.asm.tree.LabelNode;
import org.objectweb.asm.tree.LdcInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.TypeInsnNode;
import org.objectweb.asm.tree.VarInsnNode;

public final class MixinAgent implements ClassFileTransformer {
    private static final String CI = "org/spongepowered/asm/mixin/injection/callback/CallbackInfo";
    private static final String CIR = "org/spongepowered/asm/mixin/injection/callback/CallbackInfoReturnable";
    private static final Pattern CONFIG = Pattern.compile("config\\s*=\\s*\"([^\"]+)\"");
    /** target internal name -> mixin class nodes */
    private final Map<String, List<ClassNode>> mixins = new HashMap<>();
    /** "mixin-internal-name reference" -> the obfuscated name the refmap gives */
    private static final Map<String, String> refs = new HashMap<>();
    /** every mixin class named by a config, as the configs list them */
    public static final Set<String> APPLIED = new LinkedHashSet<>();

    public static void premain(String args, Instrumentation instrumentation) throws IOException {
        instrumentation.addTransformer(new MixinAgent(ClassLoader.getSystemClassLoader()));
    }

    MixinAgent(ClassLoader loader) throws IOException {
        for (URL toml : Collections.list(loader.getResources("META-INF/mods.toml"))) {
            Matcher m = CONFIG.matcher(read(toml.openStream()));
            while (m.find()) readConfig(loader, m.group(1));
        }
    }

    private void readConfig(ClassLoader loader, String config) throws IOException {
        InputStream in = loader.getResourceAsStream(config);
        if (in == null) throw new IOException("Mixin config " + config + " not found");
        JsonObject json = JsonParser.parseString(read(in)).getAsJsonObject();
        String pkg = json.get("package").getAsString();
        if (json.has("refmap")) {
            InputStream refmap = loader.getResourceAsStream(json.get("refmap").getAsString());
            if (refmap != null) {
                JsonObject mappings = JsonParser.parseString(read(refmap)).getAsJsonObject().getAsJsonObject("mappings");
                for (String mixin : mappings.keySet()) {
                    for (Map.Entry<String, JsonElement> e : mappings.getAsJsonObject(mixin).entrySet()) {
                        String mapped = e.getValue().getAsString();
                        int colon = mapped.indexOf(':');
                        refs.put(mixin + " " + e.getKey(), colon < 0 ? mapped : mapped.substring(0, colon));
                    }
                }
            }
        }
        // Both side lists go in with the common one; Mixin applies client entries only on the
        // client and server entries only on a dedicated server.
        for (String key : new String[] {"mixins", "client", "server"}) {
            if (!json.has(key)) continue;
            for (JsonElement name : json.getAsJsonArray(key)) {
                String mixin = (pkg + "." + name.getAsString()).replace('.', '/');
                ClassNode node = new ClassNode();
                try (InputStream bytes = loader.getResourceAsStream(mixin + ".class")) {
                    if (bytes == null) throw new IOException("Mixin class " + mixin + " not found");
                    new ClassReader(bytes).accept(node, 0);
                }
                for (Object target : (List<?>) value(find(node.visibleAnnotations, node.invisibleAnnotations, "Lorg/spongepowered/asm/mixin/Mixin;"), "value")) {
                    mixins.computeIfAbsent(((Type) target).getInternalName(), k -> new ArrayList<>()).add(node);
                }
                APPLIED.add(mixin.replace('/', '.'));
            }
        }
    }

    @Override
    public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        List<ClassNode> list = name == null ? null : mixins.get(name);
        if (list == null) return null;
        try {
            ClassNode target = new ClassNode();
            new ClassReader(bytes).accept(target, 0);
            // Mixins go on in the order their configs list them; Mixin sorts them by priority
            // first.
            for (ClassNode mixin : list) apply(target, mixin);
            ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_FRAMES) {
                @Override
                protected String getCommonSuperClass(String a, String b) {
                    List<String> chain = supers(loader, a);
                    for (String s : supers(loader, b)) if (chain.contains(s)) return s;
                    return "java/lang/Object";
                }
            };
            target.accept(writer);
            return writer.toByteArray();
        } catch (RuntimeException | Error e) {
            e.printStackTrace();
            throw e;
        }
    }

    private static List<String> supers(ClassLoader loader, String name) {
        List<String> chain = new ArrayList<>();
        while (name != null) {
            chain.add(name);
            try (InputStream in = (loader == null ? ClassLoader.getSystemClassLoader() : loader).getResourceAsStream(name + ".class")) {
                ClassReader reader = new ClassReader(in);
                if ((reader.getAccess() & Opcodes.ACC_INTERFACE) != 0) return List.of("java/lang/Object");
                name = reader.getSuperName();
            } catch (IOException | NullPointerException e) {
                return List.of("java/lang/Object");
            }
        }
        return chain;
    }

    private static void apply(ClassNode target, ClassNode mixin) {
        if ((mixin.access & Opcodes.ACC_INTERFACE) != 0) {
            target.interfaces.add(mixin.name);
            for (MethodNode m : mixin.methods) {
                AnnotationNode accessor = find(m.visibleAnnotations, m.invisibleAnnotations, "Lorg/spongepowered/asm/mixin/gen/Accessor;");
                // Methods without @Accessor, such as @Invoker ones, get no body here; Mixin
                // generates one for @Invoker too.
                if (accessor == null) continue;
                // With no value the field name is null and the lookup below throws; Mixin instead
                // derives the field from a getX or isX method name.
                String fieldName = refs.getOrDefault(mixin.name + " " + value(accessor, "value"), (String) value(accessor, "value"));
                FieldNode field = target.fields.stream().filter(f -> f.name.equals(fieldName)).findFirst()
                        .orElseThrow(() -> new IllegalStateException("@Accessor field " + fieldName + " not in " + target.name));
                // The body is always a field read; Mixin also builds setters from @Accessor
                // methods that take the value.
                MethodNode getter = new MethodNode(Opcodes.ACC_PUBLIC, m.name, m.desc, null, null);
                getter.instructions.add(new VarInsnNode(Opcodes.ALOAD, 0));
                getter.instructions.add(new FieldInsnNode(Opcodes.GETFIELD, target.name, field.name, field.desc));
                getter.instructions.add(new InsnNode(Type.getType(field.desc).getOpcode(Opcodes.IRETURN)));
                target.methods.add(getter);
            }
            return;
        }
        ClassNode copy = new ClassNode();
        mixin.accept(new ClassRemapper(copy, new SimpleRemapper(mixin.name, target.name)));
        // Only @Inject handlers are copied from the remapped class; Mixin also merges a mixin's
        // other methods and fields and links @Shadow members to the target's.
        for (MethodNode handler : copy.methods) {
            AnnotationNode inject = find(handler.visibleAnnotations, handler.invisibleAnnotations, "Lorg/spongepowered/asm/mixin/injection/Inject;");
            if (inject == null) continue;
            Object atValue = value(inject, "at");
            String at = (String) value((AnnotationNode) (atValue instanceof List<?> list ? list.get(0) : atValue), "value");
            Boolean cancellable = (Boolean) value(inject, "cancellable");
            // The handler keeps its own name in the target; Mixin renames handler methods so
            // handlers with one name from two mixins cannot clash.
            target.methods.add(handler);
            for (Object method : (List<?>) value(inject, "method")) {
                String wanted = refs.getOrDefault(mixin.name + " " + method, (String) method);
                for (MethodNode m : target.methods) {
                    if (m != handler && (wanted.equals(m.name) || wanted.equals(m.name + m.desc))) {
                        inject(target, m, handler, at, cancellable != null && cancellable);
                    }
                }
            }
        }
    }

    private static void inject(ClassNode target, MethodNode m, MethodNode handler, String at, boolean cancellable) {
        Type returns = Type.getReturnType(m.desc);
        boolean isStatic = (m.access & Opcodes.ACC_STATIC) != 0;
        if (at.equals("HEAD")) {
            m.instructions.insert(call(target, m, handler, returns, isStatic, cancellable, false));
            return;
        }
        // Any at other than HEAD and TAIL is treated as RETURN; Mixin's other points, such as
        // INVOKE, aim at call sites rather than returns.
        List<AbstractInsnNode> returnsAt = new ArrayList<>();
        for (AbstractInsnNode insn : m.instructions) {
            if (insn.getOpcode() >= Opcodes.IRETURN && insn.getOpcode() <= Opcodes.RETURN) returnsAt.add(insn);
        }
        if (at.equals("TAIL") && !returnsAt.isEmpty()) returnsAt = List.of(returnsAt.get(returnsAt.size() - 1));
        for (AbstractInsnNode insn : returnsAt) {
            m.instructions.insertBefore(insn, call(target, m, handler, returns, isStatic, cancellable, true));
        }
    }

    /** builds: [store return value] new CallbackInfo(...); handler(args..., ci); [return as the callback says] */
    private static InsnList call(ClassNode target, MethodNode m, MethodNode handler, Type returns, boolean isStatic,
                                 boolean cancellable, boolean atReturn) {
        InsnList code = new InsnList();
        boolean hasValue = returns.getSort() != Type.VOID;
        String ci = hasValue ? CIR : CI;
        int valueSlot = m.maxLocals;
        int ciSlot = m.maxLocals + 2;
        m.maxLocals += 3;
        if (atReturn && hasValue) code.add(new VarInsnNode(returns.getOpcode(Opcodes.ISTORE), valueSlot));
        code.add(new TypeInsnNode(Opcodes.NEW, ci));
        code.add(new InsnNode(Opcodes.DUP));
        code.add(new LdcInsnNode(m.name));
        code.add(new InsnNode(cancellable ? Opcodes.ICONST_1 : Opcodes.ICONST_0));
        if (hasValue) {
            if (atReturn) {
                code.add(new VarInsnNode(returns.getOpcode(Opcodes.ILOAD), valueSlot));
                box(code, returns);
            } else {
                code.add(new InsnNode(Opcodes.ACONST_NULL));
            }
            code.add(new MethodInsnNode(Opcodes.INVOKESPECIAL, ci, "<init>", "(Ljava/lang/String;ZLjava/lang/Object;)V"));
        } else {
            code.add(new MethodInsnNode(Opcodes.INVOKESPECIAL, ci, "<init>", "(Ljava/lang/String;Z)V"));
        }
        code.add(new VarInsnNode(Opcodes.ASTORE, ciSlot));
        int slot = 0;
        if (!isStatic) code.add(new VarInsnNode(Opcodes.ALOAD, slot++));
        // The handler gets the target's arguments and the callback only; Mixin can also pass
        // captured locals.
        for (Type arg : Type.getArgumentTypes(m.desc)) {
            code.add(new VarInsnNode(arg.getOpcode(Opcodes.ILOAD), slot));
            slot += arg.getSize();
        }
        code.add(new VarInsnNode(Opcodes.ALOAD, ciSlot));
        boolean handlerStatic = (handler.access & Opcodes.ACC_STATIC) != 0;
        code.add(new MethodInsnNode(handlerStatic ? Opcodes.INVOKESTATIC : Opcodes.INVOKESPECIAL, target.name, handler.name, handler.desc));
        LabelNode go = new LabelNode();
        if (cancellable || (atReturn && hasValue)) {
            if (!atReturn) {
                code.add(new VarInsnNode(Opcodes.ALOAD, ciSlot));
                code.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, CI, "isCancelled", "()Z"));
                code.add(new JumpInsnNode(Opcodes.IFEQ, go));
            }
            if (hasValue) {
                code.add(new VarInsnNode(Opcodes.ALOAD, ciSlot));
                code.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, CIR, "getReturnValue", "()Ljava/lang/Object;"));
                unbox(code, returns);
            }
            if (!atReturn) {
                code.add(new InsnNode(returns.getOpcode(Opcodes.IRETURN)));
                code.add(go);
            }
        }
        return code;
    }

    private static final String[][] BOXES = {
            {"Z", "java/lang/Boolean", "booleanValue"}, {"I", "java/lang/Integer", "intValue"},
            {"J", "java/lang/Long", "longValue"}, {"F", "java/lang/Float", "floatValue"},
            {"D", "java/lang/Double", "doubleValue"}, {"S", "java/lang/Short", "shortValue"},
            {"B", "java/lang/Byte", "byteValue"}, {"C", "java/lang/Character", "charValue"}};

    private static void box(InsnList code, Type t) {
        for (String[] b : BOXES) {
            if (b[0].equals(t.getDescriptor())) {
                code.add(new MethodInsnNode(Opcodes.INVOKESTATIC, b[1], "valueOf", "(" + b[0] + ")L" + b[1] + ";"));
            }
        }
    }

    private static void unbox(InsnList code, Type t) {
        for (String[] b : BOXES) {
            if (b[0].equals(t.getDescriptor())) {
                code.add(new TypeInsnNode(Opcodes.CHECKCAST, b[1]));
                code.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, b[1], b[2], "()" + b[0]));
                return;
            }
        }
        code.add(new TypeInsnNode(Opcodes.CHECKCAST, t.getInternalName()));
    }

    private static AnnotationNode find(List<AnnotationNode> visible, List<AnnotationNode> invisible, String desc) {
        for (List<AnnotationNode> list : Arrays.asList(visible, invisible)) {
            if (list != null) for (AnnotationNode a : list) if (a.desc.equals(desc)) return a;
        }
        return null;
    }

    private static Object value(AnnotationNode a, String key) {
        if (a != null && a.values != null) {
            for (int i = 0; i < a.values.size(); i += 2) if (a.values.get(i).equals(key)) return a.values.get(i + 1);
        }
        return null;
    }

    private static String read(InputStream in) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            StringBuilder sb = new StringBuilder();
            char[] buf = new char[4096];
            for (int n; (n = reader.read(buf)) > 0; ) sb.append(buf, 0, n);
            return sb.toString();
        }
    }
}
