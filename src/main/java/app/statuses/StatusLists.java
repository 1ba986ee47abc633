/*
 * Static lists of scanned status files, shared across the status fragments and the adapters built
 * on them.
 */
package app.statuses;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StatusLists {

    public static List<File> images = new ArrayList<>();
    public static List<File> videos = new ArrayList<>();
    public static List<File> allMedia = new ArrayList<>();
}
