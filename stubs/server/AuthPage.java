package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.UUID;

/**
 * Stand-in for the payment provider's H5 auth page, which can't be had. GET /auth?PARAMS gives a page whose
 * "授权" link quits with the PARAMS and a newly issued auth_code as the result (end_code 0, success), and whose
 * "取消" link quits with no result.
 */
class AuthPage {
    static void send(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String result = (query == null ? "" : query + "&") + "auth_code=" + UUID.randomUUID().toString().replace("-", "");
        String quit = "sdklite://h5quit?result=" + URLEncoder.encode(result, "UTF-8") + "&end_code=0";
        String page = "<html><body><a href=\"" + quit + "\">授权</a> <a href=\"sdklite://h5quit\">取消</a></body></html>";
        StandInServer.send(exchange, 200, "text/html; charset=utf-8", page.getBytes("UTF-8"));
    }
}
