package standin;
public final class MixinHookup { public static void apply(String... c) {} }
