// Stand-in for the push library's lib.push.BasePushRequest: a subclass names the payload type it
// parses as its type argument, and the field "type" holds that type for Gson.
package lib.push;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class BasePushRequest<T> {
    public final Type type;

    public BasePushRequest() {
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
