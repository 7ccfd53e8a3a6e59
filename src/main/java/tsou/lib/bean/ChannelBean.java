/*
 * A channel read recursively from JSON. Name and logo are required strings, and the optional son
 * array becomes nested ChannelBeans at any depth. Any missing key at any level throws
 * JSONException from the top-level constructor.
 */
package tsou.lib.bean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import tsou.lib.base.TsouBean;

/** A channel of the server's channel list: its name, its logo and its sub-channels (sons). */
public class ChannelBean extends TsouBean {
    private final String name;
    private final String logo;
    /**
     * Never null: it stays empty when the JSON has no son array, so callers may iterate it without
     * checks.
     */
    private final List<ChannelBean> son = new ArrayList<>();

    public ChannelBean(JSONObject json) throws JSONException {
        name = json.getString("name");
        logo = json.getString("logo");
        // optJSONArray gives null when son is absent or is not an array, so the loop guard tests
        // for null instead of letting the read fail.
        JSONArray sons = json.optJSONArray("son");
        for (int i = 0; sons != null && i < sons.length(); i++) {
            son.add(new ChannelBean(sons.getJSONObject(i)));
        }
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public List<ChannelBean> getSon() {
        return son;
    }
}
