package graphql.core.mapper

/** Turns one GraphQL shape into one model. */
interface Mapper<I, O> {
    operator fun invoke(model: I): O
}
