package pos.shared.agate.order.data.parser;

import android.content.Context;

import com.ixsalia.agate.order.entity.OrderDetail;

import org.json.JSONException;
import org.json.JSONObject;

/** Reads an order the host sent (see OrderDetail). */
public class OrderParser {

    public OrderParser(Context context, Object options) {
    }

    public OrderDetail parse(String data) throws JSONException {
        return OrderDetail.fromJson(new JSONObject(data));
    }
}
