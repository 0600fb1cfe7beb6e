/*
 * Fixed lookup table from package name to a hexadecimal string, filled once with three entries in
 * the static initializer. SIGNATURES is a mutable HashMap, so get returns null for any other name.
 */
package h.a.b.platform;

import java.util.HashMap;
import java.util.Map;

public class PlatformSignatures {
    public static final Map<String, String> SIGNATURES;

    static {
        SIGNATURES = new HashMap<String, String>();
        SIGNATURES.put("com.miui.hybrid","c9009d01ebf9f5d0302bc71b2fe9aa9a47a432bba17308a3111b75d7b2149025");
        SIGNATURES.put("org.hapjs.mockup","390ac61475dfb8799c5e6250d0b914439432e3153d4532e23c94ef2720275a54");
        SIGNATURES.put("com.huawei.fastapp", "b92825c2bd5d6d6d1e7f39eecd17843b7d9016f611136b75441bc6f4d3f00f05");
    }
}
