/*
 * Stand-in for the app's GraphQL backend, for tests and local runs: graphql-java executes the
 * app's operation texts against stubs/graphql-server/schema.graphqls over HTTP on 127.0.0.1.
 * The content comes from the JSON file its caller gives (see data-example.json beside it):
 *  - root fields answer from the collection of the same name: a list field gives the whole
 *    collection, other fields the entry whose keys equal every argument given (playlist,
 *    playlistSlug and network only narrow when the entry has them); search fields keep the
 *    entries whose title (topics: title for keyword) contains the text, ignoring case;
 *  - a video's progress comes from "progress" (by video id) for every request that selects it;
 *  - the queue, reg codes, metadata tokens and newsletter subscriptions are kept while it runs:
 *    a generated reg code authenticates as "regCodeUser", a token gives back the metadata it
 *    was made from, a subscription succeeds for known newsletter lids.
 * Start: GraphQLStandInServer(File("data.json")).start() (port 0 = a free one), or main(data.json, port).
 */
package graphql.standin

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.sun.net.httpserver.HttpServer
import graphql.ExecutionInput
import graphql.GraphQL
import graphql.parser.ParserOptions
import graphql.schema.DataFetcher
import graphql.schema.DataFetchingEnvironment
import graphql.schema.GraphQLTypeUtil
import graphql.schema.TypeResolver
import graphql.schema.idl.RuntimeWiring
import graphql.schema.idl.SchemaGenerator
import graphql.schema.idl.SchemaParser
import graphql.schema.idl.TypeDefinitionRegistry
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.UUID

class GraphQLStandInServer(dataFile: File, private val port: Int = 0) {
    private val moshi = Moshi.Builder().build()
    private val jsonMap = moshi.adapter<Map<String, Any?>>(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java))

    @Suppress("UNCHECKED_CAST")
    private val data: Map<String, Any?> = jsonMap.fromJson(dataFile.readText()) ?: emptyMap()
    private val queue = mutableSetOf<String>()
    private val regCodes = mutableSetOf<String>()
    private val metadataTokens = mutableMapOf<String, Any?>()
    private var server: HttpServer? = null

    val url: String get() = "http://127.0.0.1:${server!!.address.port}/graphql"

    private val graphQL: GraphQL = GraphQL.newGraphQL(schema()).build()

    private fun schema() = SchemaGenerator().makeExecutableSchema(
        TypeDefinitionRegistry().merge(SchemaParser().parse(File(SCHEMA_FILE))),
        wiring(),
    )

    @Suppress("UNCHECKED_CAST")
    private fun collection(name: String): List<Map<String, Any?>> =
        (data[name] as? List<Map<String, Any?>>).orEmpty()

    private fun matching(name: String): DataFetcher<Any?> = DataFetcher { env ->
        val given = env.arguments.filterValues { it != null }
        val entries = data[name]
        if (entries !is List<*>) return@DataFetcher entries
        if (GraphQLTypeUtil.isList(GraphQLTypeUtil.unwrapNonNull(env.fieldType))) return@DataFetcher entries
        collection(name).firstOrNull { entry ->
            given.all { (key, value) -> if (key in NARROWING && key !in entry) true else entry[key]?.toString() == value.toString() }
        }
    }

    private fun search(name: String): DataFetcher<Any?> = DataFetcher { env ->
        val text = env.arguments.values.firstOrNull()?.toString().orEmpty()
        collection(name).filter { it["title"]?.toString()?.contains(text, ignoreCase = true) == true }
    }

    private fun queueKey(env: DataFetchingEnvironment) = "${env.getArgument<String>("contentType")}:${env.getArgument<String>("contentId")}"

    private fun wiring(): RuntimeWiring {
        val byTypename = TypeResolver { env -> env.schema.getObjectType((env.getObject<Any?>() as Map<*, *>)["__typename"] as String) }
        val query = mutableMapOf<String, DataFetcher<*>>()
        listOf("episode" to "episodes", "video" to "videos", "allSpecials" to "specials", "special" to "specials",
            "allSeries" to "series", "series" to "series", "season" to "seasons", "allMovies" to "movies", "movie" to "movies",
            "cPlayContinueWatchVideo" to "cPlayContinueWatchVideo", "nowPlaying" to "nowPlaying", "cPlayNextVideo" to "cPlayNextVideo",
            "mvpd" to "mvpd", "config" to "config", "screens" to "screens", "topic" to "topics", "list" to "lists",
            "upNextRecommendations" to "upNextRecommendations", "programByUri" to "programs",
            "insightsYouMayAlsoLikeByTypeRecs" to "insightsYouMayAlsoLikeByTypeRecs",
        ).forEach { (field, name) -> query[field] = matching(name) }
        listOf("searchSeries" to "series", "searchMovies" to "movies", "searchSpecials" to "specials", "searchTopics" to "topics")
            .forEach { (field, name) -> query[field] = search(name) }
        query["existsInQueue"] = DataFetcher { env -> queueKey(env) in queue }
        query["authenticateRegCode"] = DataFetcher { env -> if (env.getArgument<String>("regCode") in regCodes) data["regCodeUser"] else null }
        query["retrieveMetadataByToken"] = DataFetcher { env -> metadataTokens[env.getArgument<String>("token")] }
        query["newsletters"] = DataFetcher { emptyMap<String, Any?>() }
        @Suppress("UNCHECKED_CAST")
        query["videoMetaToken"] = DataFetcher { env -> (data["metaTokens"] as? Map<String, Any?>)?.get(env.getArgument<String>("videoId")) }

        return RuntimeWiring.newRuntimeWiring()
            .type("Query") { it.dataFetchers(query) }
            .type("Mutation") {
                it.dataFetcher("addToQueue") { env -> queue.add(queueKey(env)).let { true } }
                    .dataFetcher("removeFromQueue") { env -> queue.remove(queueKey(env)) }
                    .dataFetcher("generateRegCode") { mapOf("regcode" to UUID.randomUUID().toString().take(6).uppercase().also { regCodes.add(it) }) }
                    .dataFetcher("generateMetadataToken") { env -> UUID.randomUUID().toString().also { metadataTokens[it] = env.getArgument("metadata") } }
                    .dataFetcher("newsletters") { emptyMap<String, Any?>() }
            }
            .type("NewslettersQuery") {
                it.dataFetcher("list") { env ->
                    val skip = env.getArgument<Int>("skip") ?: 0
                    val first = env.getArgument<Int>("first") ?: Int.MAX_VALUE
                    collection("newsletters").drop(skip).take(first)
                }
            }
            .type("NewslettersMutation") {
                it.dataFetcher("subscribe") { env ->
                    val params = env.getArgument<Map<String, Any?>>("params").orEmpty()
                    val known = collection("newsletters").map { entry -> entry["lid"] }
                    val lids = (params["lids"] as? List<*>).orEmpty()
                    val ok = lids.isNotEmpty() && lids.all { lid -> lid in known }
                    mapOf("success" to ok, "message" to if (ok) "subscribed ${params["email"]}" else "unknown newsletter")
                }
            }
            .type("Video") {
                @Suppress("UNCHECKED_CAST")
                it.dataFetcher("progress") { env ->
                    val id = (env.getSource<Map<String, Any?>>())?.get("id")
                    (data["progress"] as? Map<String, Any?>)?.get(id)
                }
            }
            .apply { UNIONS.forEach { union -> type(union) { it.typeResolver(byTypename) } } }
            .build()
    }

    /** Runs one request body ({"query", "variables", "operationName"}) and gives the JSON answer. */
    fun execute(body: String): String {
        val request = jsonMap.fromJson(body).orEmpty()
        @Suppress("UNCHECKED_CAST")
        val input = ExecutionInput.newExecutionInput(request["query"] as String)
            .variables((request["variables"] as? Map<String, Any?>).orEmpty())
            .operationName(request["operationName"] as String?)
            .graphQLContext(mapOf(ParserOptions::class.java to PARSER_OPTIONS))
            .build()
        return jsonMap.serializeNulls().toJson(graphQL.execute(input).toSpecification())
    }

    fun start(): GraphQLStandInServer {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0).apply {
            createContext("/graphql") { exchange ->
                val answer = execute(exchange.requestBody.readBytes().decodeToString()).encodeToByteArray()
                exchange.responseHeaders.add("Content-Type", "application/json")
                exchange.sendResponseHeaders(200, answer.size.toLong())
                exchange.responseBody.use { it.write(answer) }
            }
            start()
        }
        return this
    }

    fun stop() {
        server?.stop(0)
    }

    companion object {
        const val SCHEMA_FILE = "stubs/graphql-server/schema.graphqls"
        private val NARROWING = setOf("playlist", "playlistSlug", "network")
        private val UNIONS = listOf("Program", "ScreenItem", "ListItem", "FeatureDetail", "RibbonDoc")
        private val PARSER_OPTIONS = ParserOptions.getDefaultOperationParserOptions().transform { it.maxTokens(200_000) }
    }
}

/** Runs the stand-in: `main(dataFile, port)`; it serves until the process ends. */
fun main(args: Array<String>) {
    val server = GraphQLStandInServer(File(args[0]), args.getOrNull(1)?.toInt() ?: 4000).start()
    println("GraphQL stand-in at ${server.url}")
}
