/*
 * Supplies the data-binding plumbing shared by the hand-written bindings as no-ops, so each
 * subclass only has to look up views in its constructor.
 */
package com.meldelia.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Base of the hand-written bindings: views are found by id, there are no expressions. */
public abstract class SimpleBinding extends ViewDataBinding {
    protected SimpleBinding(DataBindingComponent component, View root) {
        // The 0 is the count of observable local fields, which matches onFieldChange reporting no
        // change for any field.
        super(component, root, 0);
        // Storing this binding as the root's tag lets data-binding utilities find it again from
        // the root view.
        setRootTag(root);
    }

    @Override protected void executeBindings() {}
    @Override public void invalidateAll() {}
    @Override public boolean hasPendingBindings() { return false; }
    /**
     * Returning false reports every variable id as unknown, so generic setVariable calls have no
     * effect.
     */
    @Override public boolean setVariable(int variableId, Object value) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
