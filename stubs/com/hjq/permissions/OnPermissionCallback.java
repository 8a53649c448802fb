// Stand-in for XXPermissions' permission callback: onGranted gets the granted permissions and
// whether all were, onDenied the refused ones and whether any was refused for good.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    void onGranted(List<String> permissions, boolean all);

    /**
     * Abstract in this stub, unlike XXPermissions, where onDenied has an empty default body.
     */
    void onDenied(List<String> permissions, boolean never);
}
