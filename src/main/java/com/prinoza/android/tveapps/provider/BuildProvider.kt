package com.prinoza.android.tveapps.provider

/** The brand the app is built for; [id] is the name the servers know it by. */
enum class Brand(val id: String) {
    DEFAULT("default"),
    LMC("lmc"),
}

/** What kind of build this is: subscription (SVOD) or TV-provider (TVE), and for which brand. */
interface BuildProvider {
    val isSVODBuild: Boolean
    fun getBrand(): Brand
}

/** The build settings, fixed when the app is built. */
class BuildProviderImpl(
    override val isSVODBuild: Boolean = true,
    private val brand: Brand = Brand.DEFAULT,
) : BuildProvider {
    override fun getBrand(): Brand = brand
}
