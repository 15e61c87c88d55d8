/*
 * Stand-in for the platform's sign-in and billing server that SDKPaybase asks, not a rebuild of it:
 * a small HTTP server on a free port of this machine's loopback address. GET /user?uid=U answers the
 * uid's platform user id, a new one for each new uid and the same one again for a known uid;
 * GET /order?orderId=O answers "unpaid" unless a test's own call to markPaid marked the order paid.
 */
package com.android.sdk.server;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class PlatformServer {
	private HttpServer server;
	private final Map<String, String> userIds = new HashMap<String, String>();
	private final Set<String> paidOrders = new HashSet<String>();
	
	/**
	 * Starts the server and returns its base address, for SDKPaybase.setServerUrl.
	 */
	public String start() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/user", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				answer(exchange, userId(query(exchange)));
			}
		});
		server.createContext("/order", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				answer(exchange, isPaid(query(exchange)) ? "paid" : "unpaid");
			}
		});
		server.start();
		return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
	}
	
	public void stop() {
		server.stop(0);
	}
	
	public synchronized void markPaid(String orderId) {
		paidOrders.add(orderId);
	}
	
	private synchronized boolean isPaid(String orderId) {
		return paidOrders.contains(orderId);
	}
	
	private synchronized String userId(String uid) {
		String id = userIds.get(uid);
		if(id==null)
		{
			id = String.valueOf(100001 + userIds.size());
			userIds.put(uid, id);
		}
		return id;
	}
	
	/**
	 * The value of the request's one parameter.
	 */
	private static String query(HttpExchange exchange) throws IOException {
		String query = exchange.getRequestURI().getRawQuery();
		return URLDecoder.decode(query.substring(query.indexOf('=') + 1), "UTF-8");
	}
	
	private static void answer(HttpExchange exchange, String text) throws IOException {
		byte[] body = text.getBytes("UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
