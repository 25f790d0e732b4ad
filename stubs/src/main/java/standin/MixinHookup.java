// Stand-in host (not game code): applies the mod's mixins with the real Mixin library, as the NeoForge loader does.
package standin;

import java.io.*;
import java.lang.instrument.*;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.*;
import net.bytebuddy.agent.ByteBuddyAgent;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.logging.*;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.service.*;
import org.spongepowered.asm.util.IConsumer;

/** Weaves mixin configs into classes as they load: Mixin service + a java.lang.instrument transformer. */
public final class MixinHookup {
    static final boolean DEBUG = System.getProperty("standin.mixin.debug") != null;
    private static final Set<String> CONFIGS = new LinkedHashSet<>();
    private static final ThreadLocal<Boolean> BUSY = new ThreadLocal<>();
    private static IMixinTransformerFactory factory;
    private static IConsumer<MixinEnvironment.Phase> phases;
    private static IMixinTransformer transformer;
    private static Instrumentation inst;
    private static volatile boolean woven;
    static ClassLoader loader;

    private MixinHookup() {}

    /** Adds the configs (once each) and weaves them into classes loaded from now on; call before targets load.
     *  New configs can be added until the first class is woven (Mixin's rule); after that this throws. */
    public static synchronized void apply(String... mixinConfigs) {
        List<String> fresh = new ArrayList<>(new LinkedHashSet<>(List.of(mixinConfigs)));
        fresh.removeAll(CONFIGS);
        if (fresh.isEmpty()) return;
        if (woven) throw new IllegalStateException("Mixin ignores configs added after the first class was woven: " + fresh);
        if (phases == null) {
            loader = Thread.currentThread().getContextClassLoader();
            if (loader == null) loader = MixinHookup.class.getClassLoader();
            MixinBootstrap.init(); // finds Service/Props below via META-INF/services; wire() hands us the phase switch
        }
        CONFIGS.addAll(fresh);
        fresh.forEach(Mixins::addConfiguration);
        if (transformer == null) {
            // The side is always set to CLIENT here, whereas the NeoForge loader takes it from the
            // distribution it launched, client or dedicated server.
            MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
            phases.accept(MixinEnvironment.Phase.DEFAULT);
            transformer = factory.createTransformer();
            inst = ByteBuddyAgent.install();
            inst.addTransformer(new ClassFileTransformer() {
                @Override public byte[] transform(ClassLoader cl, String n, Class<?> old, ProtectionDomain pd, byte[] b) {
                    return weave(cl, n, old, b);
                }
            });
        }
        // select the configs now, so config errors and "target loaded too early" surface here
        transformer.couldTransformClass(MixinEnvironment.getCurrentEnvironment(), MixinHookup.class.getName());
    }

    private static byte[] weave(ClassLoader cl, String name, Class<?> old, byte[] bytes) {
        if (cl == null || name == null || old != null || BUSY.get() != null || name.startsWith("java/")
                || name.startsWith("jdk/") || name.startsWith("sun/") || name.startsWith("org/spongepowered/")
                || name.startsWith("org/objectweb/") || name.startsWith("net/bytebuddy/")) return null;
        BUSY.set(Boolean.TRUE);
        String dotted = name.replace('/', '.');
        try {
            byte[] out = transformer.transformClassBytes(dotted, dotted, bytes); // Mixin skips non-targets cheaply
            if (out == bytes) return null;
            woven = true;
            return out;
        } catch (Throwable t) { // the JVM would swallow it: print, and make this class fail to load
            System.err.println("[standin.MixinHookup] mixin transform of " + dotted + " failed:");
            t.printStackTrace();
            return new byte[] {0}; // not a class file: the load fails with ClassFormatError
        } finally {
            BUSY.remove();
        }
    }

    /** Mixin host service: classes and bytes come from the class loader that called apply(). */
    public static final class Service extends MixinServiceAbstract
            implements IClassProvider, IClassBytecodeProvider, IClassTracker {
        @Override public String getName() { return "StandinHost"; }
        @Override public boolean isValid() { return true; }
        @Override public IClassProvider getClassProvider() { return this; }
        @Override public IClassBytecodeProvider getBytecodeProvider() { return this; }
        @Override public ITransformerProvider getTransformerProvider() { return null; }
        @Override public IClassTracker getClassTracker() { return this; }
        @Override public IMixinAuditTrail getAuditTrail() { return null; }
        @Override public Collection<String> getPlatformAgents() { return List.of(); }
        @Override public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
        @Override public InputStream getResourceAsStream(String name) { return cl().getResourceAsStream(name); }

        @Override public void offer(IMixinInternal internal) {
            if (internal instanceof IMixinTransformerFactory f) factory = f;
            super.offer(internal);
        }
        @Override public void wire(MixinEnvironment.Phase phase, IConsumer<MixinEnvironment.Phase> phaseConsumer) {
            super.wire(phase, phaseConsumer);
            phases = phaseConsumer;
        }
        @Override protected ILogger createLogger(String name) { return new Log(name); }

        private static ClassLoader cl() { return loader != null ? loader : MixinHookup.class.getClassLoader(); }
        @Override public URL[] getClassPath() { return new URL[0]; }
        @Override public Class<?> findClass(String name) throws ClassNotFoundException { return Class.forName(name, true, cl()); }
        @Override public Class<?> findClass(String name, boolean init) throws ClassNotFoundException { return Class.forName(name, init, cl()); }
        @Override public Class<?> findAgentClass(String name, boolean init) throws ClassNotFoundException { return Class.forName(name, init, cl()); }
        @Override public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException { return getClassNode(name, true); }
        @Override public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException, IOException {
            return getClassNode(name, runTransformers, ClassReader.EXPAND_FRAMES);
        }
        @Override public ClassNode getClassNode(String name, boolean runTransformers, int flags) throws ClassNotFoundException, IOException {
            try (InputStream in = cl().getResourceAsStream(name.replace('.', '/') + ".class")) {
                if (in == null) throw new ClassNotFoundException(name);
                ClassNode node = new ClassNode();
                new ClassReader(in.readAllBytes()).accept(node, flags);
                return node;
            }
        }
        @Override public void registerInvalidClass(String name) {}
        @Override public String getClassRestrictions(String name) { return ""; }
        @Override public boolean isClassLoaded(String name) { // lets Mixin report "target was loaded too early"
            if (inst != null) for (Class<?> c : inst.getAllLoadedClasses()) if (c.getName().equals(name)) return true;
            return false;
        }
    }

    /** Mixin's global properties: a plain map. */
    public static final class Props implements IGlobalPropertyService {
        private record Key(String name) implements IPropertyKey {}
        private final Map<IPropertyKey, Object> map = Collections.synchronizedMap(new HashMap<>());
        @Override public IPropertyKey resolveKey(String name) { return new Key(name); }
        @SuppressWarnings("unchecked") @Override public <T> T getProperty(IPropertyKey key) { return (T) map.get(key); }
        @Override public void setProperty(IPropertyKey key, Object value) { map.put(key, value); }
        @SuppressWarnings("unchecked") @Override public <T> T getProperty(IPropertyKey key, T def) { return (T) map.getOrDefault(key, def); }
        @Override public String getPropertyString(IPropertyKey key, String def) { Object v = map.get(key); return v == null ? def : v.toString(); }
    }

    /** WARN and above to stderr; INFO/DEBUG only with -Dstandin.mixin.debug. */
    static final class Log extends LoggerAdapterConsole {
        Log(String name) { super(name); if (DEBUG) setDebugStream(System.err); }
        @Override public void log(Level level, String msg, Object... args) { if (DEBUG || level.compareTo(Level.WARN) <= 0) super.log(level, msg, args); }
        @Override public void log(Level level, String msg, Throwable t) { if (DEBUG || level.compareTo(Level.WARN) <= 0) super.log(level, msg, t); }
    }
}
