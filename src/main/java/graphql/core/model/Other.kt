package graphql.core.model

/** A TV provider (MVPD) the user can sign in with. */
class MVPD(
    val id: String? = null,
    val title: String? = null,
    val logoUrl: String? = null,
)

/** What is on air now and next. */
class NowPlaying(val nowPlaying: List<Video?>? = null)

class InsightsYouMayAlsoLike(
    val title: String? = null,
    val items: List<PlaylistItem?>? = null,
)

class NewsletterEntry(
    val id: String? = null,
    val lid: String? = null,
    val title: String? = null,
    val description: String? = null,
)

class NewsletterMutationSubscribe(
    val success: Boolean? = null,
    val message: String? = null,
)

/** The signed-in user an SSA registration code stands for. */
class UserInfo(
    val uid: String? = null,
    val deviceType: String? = null,
    val signature: String? = null,
    val signatureTimestamp: String? = null,
    val userName: String? = null,
    val email: String? = null,
)

/** The metadata a second-screen (SSA) token carries. */
class SSAMetadata(
    val isOptIn: Boolean? = null,
    val userId: String? = null,
    val deviceType: String? = null,
    val deviceId: String? = null,
)
