/*
 * One ad read from an object of the ad list. Both keys are required, so an object missing image or
 * title throws JSONException, and that fails the whole ad load in CommonAsyncTask.fetch.
 */
package tsou.lib.bean;

import org.json.JSONException;
import org.json.JSONObject;

import tsou.lib.base.TsouBean;

/** An ad of the server's ad list: its picture and its title. */
public class ADBean extends TsouBean {
    private final String image;
    private final String title;

    public ADBean(JSONObject json) throws JSONException {
        image = json.getString("image");
        title = json.getString("title");
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }
}
