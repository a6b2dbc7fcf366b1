package graphql

import graphql.core.YogaService
import graphql.inject.GRAPHQL_URL
import graphql.standin.GraphQLStandInServer
import org.junit.After
import org.junit.Before
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import java.io.File

/**
 * Starts the GraphQL stand-in on a free loopback port with [data] and points the app's setting at
 * it; [yoga] is the app's own YogaService from the Koin the App started.
 */
abstract class GraphQLTestServer(private val data: String) {
    protected lateinit var server: GraphQLStandInServer
    protected lateinit var yoga: YogaService

    @Before
    fun startServer() {
        val file = File.createTempFile("graphql-data", ".json").apply { writeText(data); deleteOnExit() }
        server = GraphQLStandInServer(file).start()
        val koin = GlobalContext.get()
        koin.setProperty(GRAPHQL_URL, server.url)
        yoga = koin.get()
    }

    @After
    fun stopServer() {
        server.stop()
        stopKoin()
    }
}
