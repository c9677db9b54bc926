// Stands in for androidx.navigation.NavGraph: the fragment destinations and start destination read from
// a navigation resource (<navigation app:startDestination> holding <fragment android:id android:name>
// elements).
package androidx.navigation;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.SparseArray;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

public class NavGraph {
    private final SparseArray<NavDestination> nodes = new SparseArray<>();
    private int startDestinationId;

    NavGraph(Resources resources, int graphResId) {
        try (XmlResourceParser parser = resources.getXml(graphResId)) {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) continue;
                int id = 0;
                String className = null;
                for (int i = 0; i < parser.getAttributeCount(); i++) {
                    switch (parser.getAttributeName(i)) {
                        case "startDestination": startDestinationId = parser.getAttributeResourceValue(i, 0); break;
                        case "id": id = parser.getAttributeResourceValue(i, 0); break;
                        case "name": className = parser.getAttributeValue(i); break;
                        default: break;
                    }
                }
                // Only <fragment> elements become destinations here, so findNode gives null for
                // dialog, activity or nested navigation ids, which the real graph holds as nodes.
                if ("fragment".equals(parser.getName())) nodes.put(id, new NavDestination(id, className));
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalArgumentException("Cannot read navigation graph " + graphResId, e);
        }
    }

    public int getStartDestinationId() {
        return startDestinationId;
    }

    public NavDestination findNode(int resId) {
        return nodes.get(resId);
    }
}
