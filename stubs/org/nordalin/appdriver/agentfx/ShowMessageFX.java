// Stand-in for the app driver's JavaFX message box, which can't be had: writes to standard error.
package org.nordalin.appdriver.agentfx;

public class ShowMessageFX {
    public static void Error(String fsMessage, String fsTitle, String fsHeader) {
        show("Error", fsMessage, fsTitle, fsHeader);
    }

    public static void Information(String fsMessage, String fsTitle, String fsHeader) {
        show("Information", fsMessage, fsTitle, fsHeader);
    }

    private static void show(String fsKind, String fsMessage, String fsTitle, String fsHeader) {
        StringBuilder lsText = new StringBuilder(fsKind + " - " + fsTitle);
        if (fsHeader != null) lsText.append(": ").append(fsHeader);
        if (fsMessage != null) lsText.append(": ").append(fsMessage);
        System.err.println(lsText);
    }
}
