// Stand-in for the price server (REST + socket.io) that the app reads, which can't be had here.
// It holds the eight prices, read at start from a JSON file (stubs/price-server/prices.json), and serves them on
// GET /v1/jewelry/get-store-data as {"result": "success", "data": {...}} with the snake_case names of
// JewelryStoreDataEntity. New prices (a JSON object with some or all of those names) come by POST on the same address
// or by setPrices(); each change is emitted as "update.jewelry.store.data" on the socket.io namespace /ws
// (engine path /socket.io).
package priceserver

import io.socket.engineio.server.EngineIoServer
import io.socket.engineio.server.JettyWebSocketHandler
import io.socket.socketio.server.SocketIoServer
import java.io.File
import java.net.InetSocketAddress
import javax.servlet.http.HttpServlet
import javax.servlet.http.HttpServletRequest
import javax.servlet.http.HttpServletRequestWrapper
import javax.servlet.http.HttpServletResponse
import org.eclipse.jetty.server.Server
import org.eclipse.jetty.servlet.ServletContextHandler
import org.eclipse.jetty.servlet.ServletHolder
import org.eclipse.jetty.websocket.server.WebSocketUpgradeFilter
import org.eclipse.jetty.websocket.server.NativeWebSocketServletContainerInitializer
import org.json.JSONObject

class PriceServer(port: Int, pricesFile: File = File("stubs/price-server/prices.json")) {
    private val prices = JSONObject(pricesFile.readText())
    private val engineIo = EngineIoServer()
    private val namespace = SocketIoServer(engineIo).namespace("/ws")
    private val server = Server(InetSocketAddress("127.0.0.1", port))

    init {
        val context = ServletContextHandler(ServletContextHandler.SESSIONS)
        context.contextPath = "/"
        context.addServlet(ServletHolder(object : HttpServlet() {
            override fun doGet(request: HttpServletRequest, response: HttpServletResponse) {
                response.contentType = "application/json"
                response.writer.write(JSONObject().put("result", "success").put("data", prices).toString())
            }

            override fun doPost(request: HttpServletRequest, response: HttpServletResponse) {
                setPrices(JSONObject(request.reader.readText()))
                response.status = HttpServletResponse.SC_NO_CONTENT
            }
        }), "/v1/jewelry/get-store-data")
        context.addServlet(ServletHolder(object : HttpServlet() {
            override fun service(request: HttpServletRequest, response: HttpServletResponse) {
                engineIo.handleRequest(object : HttpServletRequestWrapper(request) {
                    override fun isAsyncSupported() = false
                }, response)
            }
        }), "/socket.io/*")
        NativeWebSocketServletContainerInitializer.configure(context) { _, configuration ->
            configuration.addMapping("/socket.io/*") { _, _ -> JettyWebSocketHandler(engineIo) }
        }
        WebSocketUpgradeFilter.configure(context)
        server.handler = context
    }

    fun start() = server.start()

    fun stop() = server.stop()

    @Synchronized
    fun setPrices(newPrices: JSONObject) {
        newPrices.keys().forEach { prices.put(it, newPrices.get(it)) }
        namespace.broadcast(null as String?, "update.jewelry.store.data", prices)
    }
}
