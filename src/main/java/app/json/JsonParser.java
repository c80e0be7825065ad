package app.json;

import com.google.gson.Gson;

public class JsonParser {

    public <T> T fromJson(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }
}
