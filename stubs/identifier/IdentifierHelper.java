// Stand-in for the phone maker's identifier.IdentifierHelper: asks the device's id provider
// (com.android.id.impl.IdProviderImpl, which the maker's OS ships) for the advertising id (OAID)
// or the developer id (VAID). Without that provider, or when it fails, the id is null.
package identifier;

import android.content.Context;

public class IdentifierHelper {
    public static final int OAID_TYPE = 1;
    public static final int VAID_TYPE = 2;

    public static String getIdentifier(Context context, int type) {
        try {
            Class<?> provider = Class.forName("com.android.id.impl.IdProviderImpl");
            String getter = type == OAID_TYPE ? "getOAID" : "getVAID";
            Object id = provider.getMethod(getter, Context.class).invoke(provider.getDeclaredConstructor().newInstance(), context);
            return (String) id;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
