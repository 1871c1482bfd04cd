package io.dcloud.common.DHInterface;

import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the DCloud runtime (the host that loads the plug-in): base of a JS-callable feature.
 */
public class StandardFeature {

    public void onStart(Context context, Bundle bundle, String[] args) {
    }
}
