package unnamed;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the theme images that ship in an assets folder.
 */
public class ThemeStore {

    public ThemeStore(Context context) {
    }

    /** "folder/name" for each asset in the folder, in name order; none when it can't be read. */
    public List<String> getFileNames(Context context, String folder) {
        List<String> paths = new ArrayList<>();
        try {
            String[] names = context.getAssets().list(folder);
            Arrays.sort(names);
            for (String name : names) {
                paths.add(folder + "/" + name);
            }
        } catch (IOException e) {
            // An unreadable folder lists nothing.
        }
        return paths;
    }
}
