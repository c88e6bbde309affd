/*
 * Reuses VpnTipsDialog's screen, passing the message in the "title" argument; the exit listener
 * type only renames VpnExitListener.
 */
package com.calvira.sdk;

import android.os.Bundle;

/**
 * 未成年提示框：显示服务器的提示，只能点“离开游戏”；与 root/vpn 提示框同一界面。
 * The tag given to newInstance becomes the dialog tag that DialogManager reads when popping it.
 */
public class ImmaturityTipsDialog extends VpnTipsDialog {

    public static ImmaturityTipsDialog newInstance(String message, String tag) {
        Bundle args = new Bundle();
        args.putString("title", message);
        ImmaturityTipsDialog dialog = new ImmaturityTipsDialog();
        dialog.setArguments(args);
        // Set on the instance, not in the arguments.
        dialog.setDialogTag(tag);
        return dialog;
    }

    public interface ImmaturityExitListener extends VpnExitListener {
    }
}
