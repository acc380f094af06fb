// Stand-in for androidx's CreationExtras: values by key.
package support;

import java.util.LinkedHashMap;

public abstract class ExtrasBundle {
    public final LinkedHashMap<Object, Object> map = new LinkedHashMap<>();

    public Object get(Object key) {
        return map.get(key);
    }
}
