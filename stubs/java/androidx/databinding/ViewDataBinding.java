// Stand-in for androidx.databinding.ViewDataBinding (data binding runtime, not served on Maven Central).
package androidx.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

/**
 * Base of every binding class. The layouts hold no binding expressions, so a binding only keeps
 * its root and the views it finds by id.
 *
 * Contract for the program's binding classes (com.melnelix.qingqingyidu.databinding.XxxBinding,
 * one per layout named in com.melnelix.qingqingyidu.DataBinderMapperImpl):
 * - extend ViewDataBinding;
 * - have a public constructor (DataBindingComponent bindingComponent, View root) that calls
 *   super(bindingComponent, root, 0) and then sets one public final field per view with an id
 *   (camelCase of the id, typed as the view's class) from root.findViewById(R.id.x);
 * - the layout's root keeps android:tag="layout/<layout name>_0", which the mapper checks.
 * DataBindingUtil.setContentView / inflate inflate the layout and ask the mapper for the binding.
 */
public abstract class ViewDataBinding {

    private final View mRoot;

    private final DataBindingComponent mBindingComponent;

    private LifecycleOwner mLifecycleOwner;

    /**
     * localFieldCount is dropped here. The data binding runtime uses it to size the listener slots
     * for observable fields, so no field is ever observed.
     */
    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        mBindingComponent = bindingComponent;
        mRoot = root;
    }

    /**
     * The outermost view of the layout this binding was built from.
     */
    public View getRoot() {
        return mRoot;
    }

    /**
     * Kept for LiveData observation; no layout observes anything, so it is only stored.
     */
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        mLifecycleOwner = lifecycleOwner;
    }

    @Nullable
    public LifecycleOwner getLifecycleOwner() {
        return mLifecycleOwner;
    }
}
