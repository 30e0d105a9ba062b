package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the operators' PIN (OTP) service, which can't be had here. It answers AppClient's
 * two services (IDEAMART and MOBI) on this machine: requestOtp issues a PIN for each request, kept
 * here where a test reads it as the phone would read the SMS, and verifyOtp checks a PIN against
 * its request's reference. It charges nothing and reports no paid state.
 * The system property smsnotifier.otp_host points AppClient at it.
 */
public class OtpService extends StandIn {

    /**
     * One PIN request: what the app sent, and the PIN and reference it got.
     */
    public static class PinRequest {
        public String path;
        public Map<String, String> fields;
        public String pin;
        public String referenceNo;
    }

    public final List<PinRequest> requests = new CopyOnWriteArrayList<>();
    private final SecureRandom random = new SecureRandom();

    public static OtpService launch() throws IOException {
        OtpService service = new OtpService();
        service.start();
        return service;
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> fields = form(exchange);
        if (path.endsWith("/requestOtp")) {
            PinRequest request = new PinRequest();
            request.path = path;
            request.fields = fields;
            request.pin = String.format("%06d", random.nextInt(1000000));
            request.referenceNo = UUID.randomUUID().toString();
            requests.add(request);
            json(exchange, 200, "{\"statusCode\":\"S1000\",\"statusDetail\":\"Success\",\"referenceNo\":\""
                    + request.referenceNo + "\"}");
        } else if (path.endsWith("/verifyOtp")) {
            for (PinRequest request : requests) {
                if (request.referenceNo.equals(fields.get("referenceNo"))
                        && request.fields.get("applicationId").equals(fields.get("applicationId"))) {
                    if (request.pin.equals(fields.get("otp"))) {
                        json(exchange, 200, "{\"statusCode\":\"S1000\",\"statusDetail\":\"PIN verified\"}");
                    } else {
                        json(exchange, 200, "{\"statusCode\":\"E1850\",\"statusDetail\":\"Invalid PIN\"}");
                    }
                    return;
                }
            }
            json(exchange, 200, "{\"statusCode\":\"E1325\",\"statusDetail\":\"Unknown reference\"}");
        } else {
            json(exchange, 404, "{\"statusCode\":\"E1301\",\"statusDetail\":\"Not found\"}");
        }
    }
}
