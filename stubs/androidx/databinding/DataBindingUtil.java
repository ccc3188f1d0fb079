/* Stand-in for AndroidX Data Binding's DataBindingUtil: sets an activity's content view and binds it through the app's DataBinderMapperImpl. */
package androidx.databinding;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Sets the content view and binds its children through a mapper found by reflection as the
 * activity's package name plus ".DataBinderMapperImpl", whereas the library uses its generated
 * androidx.databinding.DataBinderMapperImpl.
 */
public class DataBindingUtil {
    private static DataBinderMapper sMapper;

    private DataBindingUtil() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        View[] roots = new View[content.getChildCount()];
        for (int i = 0; i < roots.length; i++) {
            roots[i] = content.getChildAt(i);
        }
        List<DataBinderMapper> mappers = new ArrayList<>();
        mappers.add(mapper(activity));
        mappers.addAll(mappers.get(0).collectDependencies());
        for (DataBinderMapper mapper : mappers) {
            ViewDataBinding binding = roots.length == 1 ? mapper.getDataBinder(null, roots[0], layoutId)
                    : mapper.getDataBinder(null, roots, layoutId);
            if (binding != null) {
                return (T) binding;
            }
        }
        return null;
    }

    private static synchronized DataBinderMapper mapper(Activity activity) {
        if (sMapper == null) {
            try {
                sMapper = (DataBinderMapper) Class.forName(activity.getPackageName() + ".DataBinderMapperImpl")
                        .getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("No DataBinderMapperImpl in " + activity.getPackageName(), e);
            }
        }
        return sMapper;
    }
}
