/*
 * Abstract contract with no state or code: subclasses filter an InputFilter array, wrap a
 * TransformationMethod, and report or set enabled and all-caps flags.
 */
package app.core;

import android.text.InputFilter;
import android.text.method.TransformationMethod;

public abstract class EmojiHelperBase {
    public abstract InputFilter[] getFilters(InputFilter[] inputFilterArr);

    public abstract boolean isEnabled();

    public abstract void setAllCapsEnabled(boolean enabled);

    public abstract void setEnabledState(boolean enabled);

    public abstract TransformationMethod wrapTransformationMethod(TransformationMethod transformationMethod);
}
