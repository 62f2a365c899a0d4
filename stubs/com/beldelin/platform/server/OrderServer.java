package com.beldelin.platform.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the Beldelin platform's order server, on this machine. POST /order?channel=weixin
 * with the order's JSON gets a new order id, a random nonce, the time and an MD5 sign of them; a bad
 * order or another channel gets a nonzero code and a msg that says why.
 */
public class OrderServer {

	private static final AtomicLong lastOrderId = new AtomicLong(System.currentTimeMillis());
	private static final SecureRandom random = new SecureRandom();

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/order", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				String order = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
				byte[] reply = answer(exchange.getRequestURI().getQuery(), order).getBytes("UTF-8");
				exchange.sendResponseHeaders(200, reply.length);
				exchange.getResponseBody().write(reply);
				exchange.close();
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
	}

	static String answer(String query, String order) {
		if (!"channel=weixin".equals(query)) {
			return "{\"code\":2,\"msg\":\"unknown channel: " + query + "\"}";
		}
		String appid = field(order, "appid");
		if (appid.isEmpty()) {
			return "{\"code\":3,\"msg\":\"appid is missing\"}";
		}
		String price = field(order, "order_price");
		if (!price.matches("\\d+(\\.\\d+)?") || new BigDecimal(price).signum() <= 0) {
			return "{\"code\":4,\"msg\":\"order_price is not a positive number\"}";
		}
		long orderId = lastOrderId.incrementAndGet();
		String prepayid = "wx" + orderId;
		String params = String.format("\"noncestr\":\"%x\",\"package\":\"Sign=WXPay\",\"prepayid\":\"%s\",\"timestamp\":\"%d\"",
				random.nextLong(), prepayid, System.currentTimeMillis() / 1000);
		try {
			byte[] sign = MessageDigest.getInstance("MD5").digest((appid + params).getBytes("UTF-8"));
			return String.format("{\"code\":0,\"msg\":\"ok\",\"data\":{\"order_id\":\"%d\",\"PayParams\":{%s,\"sign\":\"%032X\"}}}",
					orderId, params, new BigInteger(1, sign));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static String field(String order, String name) {
		Matcher m = Pattern.compile("\"" + name + "\":\"([^\"]*)\"").matcher(order);
		return m.find() ? m.group(1) : "";
	}
}
