package come.best.newdahuagong.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson helpers for the lists kept as JSON text (notes, favourites, the dictionary).
 */
public class JsonUtil {
    private static final Gson GSON = new Gson();

    /**
     * Parses a JSON array into a list of cls; the text "null" gives null.
     */
    public static <T> List<T> toList(String json, Class<T> cls) {
        return GSON.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }

    public static String toString(Object object) {
        return GSON.toJson(object);
    }
}
