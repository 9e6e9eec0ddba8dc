/*
 * Declares a one-method callback that receives a ShareModel.
 */
package com.meldelia.interfaces;

import com.meldelia.model.ShareModel;

public interface ShareFeatureListener {
    void onShareClick(ShareModel model);
}
