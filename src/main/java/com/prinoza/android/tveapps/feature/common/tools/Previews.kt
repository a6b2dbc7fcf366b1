package com.prinoza.android.tveapps.feature.common.tools

import androidx.compose.ui.tooling.preview.Preview

/** Phone preview (Pixel 4). */
@Preview(name = "phone", device = "id:pixel_4", showBackground = true, backgroundColor = 0xFF000000)
annotation class Pixel4Preview

/** Tablet preview in landscape (Pixel C). */
@Preview(name = "tablet", device = "id:pixel_c", showBackground = true, backgroundColor = 0xFF000000)
annotation class PixelCPreview

/** Tablet preview in portrait. */
@Preview(name = "tablet portrait", device = "spec:width=1800px,height=2560px,dpi=308", showBackground = true, backgroundColor = 0xFF000000)
annotation class TabletPortraitPreview

/** Phone and tablet previews on a black screen. */
@Preview(name = "phone black", device = "id:pixel_4", showBackground = true, backgroundColor = 0xFF000000)
@Preview(name = "tablet black", device = "id:pixel_c", showBackground = true, backgroundColor = 0xFF000000)
annotation class BlackScreenPreviews
