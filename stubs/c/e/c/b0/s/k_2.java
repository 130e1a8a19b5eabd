// Stand-in for ConfigContainer (obfuscated c.e.c.b0.s.k_2): config values with their fetch time.
package c.e.c.b0.s;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;

public class k_2 {
    public final JSONObject configs;
    public final JSONObject json = new JSONObject();

    public k_2(JSONObject configs, Date fetchTime, JSONArray abtExperiments, JSONObject personalization) throws JSONException {
        this.configs = configs;
        json.put("configs_key", configs);
        json.put("fetch_time_key", fetchTime.getTime());
        json.put("abt_experiments_key", abtExperiments);
        json.put("personalization_metadata_key", personalization);
    }

    public static b_2 b() {
        return new b_2();
    }

    public static class b_2 {
        public JSONObject a = new JSONObject();
        public Date b = new Date(0L);
        public JSONArray c_4 = new JSONArray();
        public JSONObject d = new JSONObject();
    }
}
