/*
 * Renders the detail view of one event as a Compose screen. EventDetailScreen wraps everything in
 * a Scaffold whose top bar close button dispatches Pop, and it shows the body only when
 * state.event is non-null. EventDetailContent publishes the event through a composition local, so
 * each section picks it up as a default parameter. The sections are stacked in a fixed order
 * inside one vertical scroll, and each text section leaves itself out when its field is blank. The
 * flyer section turns a tap into a Browser transition through the dispatcher that the screen
 * provides.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.event.detail

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import jp.co.ixmevo.satsuchika.R
import jp.co.ixmevo.satsuchika.ui.component.view.LinkifyText
import jp.co.ixmevo.satsuchika.ui.theme.AppTheme
import jp.co.ixmevo.satsuchika.ui.theme.PreviewLocales
import jp.co.ixmevo.satsuchika.ui.theme.grayScale1
import jp.co.ixmevo.satsuchika.ui.theme.grayScale3

@Composable
fun EventDetailScreen(
    state: EventDetailState,
    transitionDispatcher: (EventDetailTransition) -> Unit = {},
) {
    // The dispatcher goes into a composition local so that the top bar and FlyerSection can read
    // it without passing it through every call. If EventDetailContent is called without this
    // provider around it, FlyerSection's default read fails with the local's error.
    CompositionLocalProvider(LocalTransitionDispatcher provides transitionDispatcher) {
        Scaffold(
            topBar = {
                val dispatcher = LocalTransitionDispatcher.current
                AppTopAppBar(onCloseClick = { dispatcher(EventDetailTransition.Pop) })
            },
        ) { paddingValues ->
            state.event?.let {
                // When state.event is null, nothing is drawn under the top bar, but the close
                // button still dispatches Pop.
                EventDetailContent(
                    detail = it,
                    modifier = Modifier.padding(paddingValues),
                )
            }
        }
    }
}

/**
 * With compositionLocalOf, only the composables that read the value recompose when a different
 * EventDetail is provided. The default throws, so a section used outside EventDetailContent fails
 * instead of silently showing no data.
 */
private val LocalEventDetail = compositionLocalOf<EventDetail> {
    error("No current EventDetail")
}

/**
 * With a static local, providing a different lambda recomposes the whole provided subtree rather
 * than only the readers. The default throws when no dispatcher has been provided.
 */
private val LocalTransitionDispatcher = staticCompositionLocalOf<(EventDetailTransition) -> Unit> {
    error("No current TransitionDispatcher")
}

@Composable
internal fun EventDetailContent(
    detail: EventDetail,
    modifier: Modifier = Modifier,
) {
    CompositionLocalProvider(LocalEventDetail provides detail) {
        // rememberScrollState keeps the scroll offset across recompositions. navigationBarsPadding
        // comes after verticalScroll, so the padding is inside the scrolled content and the last
        // section can scroll clear of the navigation bar.
        Column(
            modifier = modifier
                .verticalScroll(rememberScrollState())
                .navigationBarsPadding(),
        ) {
            // This call order is the on-screen order. The title section always renders, while any
            // later section may render nothing when its field is blank.
            TitleSection()
            DateTimeSection()
            PlaceSection()
            ContentSection()
            FlyerSection()
            SponsorSection()
            InquirySection()
        }
    }
}

@Composable
private fun Section(
    title: String,
    content: @Composable () -> Unit,
) {
    // Builds a full-width gray header band holding the title, then a body slot under it. Both
    // parts use 16dp horizontal padding, with 8dp vertical padding for the header and 16dp for the
    // body.
    Column(modifier = Modifier.fillMaxWidth()) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(grayScale1)
                .padding(horizontal = 16.dp)
                .padding(vertical = 8.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            Text(
                text = title,
                color = grayScale3,
                style = MaterialTheme.typography.titleMedium,
            )
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .padding(vertical = 16.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            content()
        }
    }
}

/**
 * Overload for plain-text bodies: it reuses the slot version above and passes the body to
 * LinkifyText with blue as the link color.
 */
@Composable
private fun Section(
    title: String,
    body: String,
) {
    Section(title) {
        LinkifyText(
            text = body,
            color = MaterialTheme.colorScheme.onSurface,
            linkColor = Color.Blue,
            style = MaterialTheme.typography.bodyLarge,
        )
    }
}

@Composable
private fun TitleSection(detail: EventDetail = LocalEventDetail.current) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Text(
            text = detail.title,
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleLarge,
        )

        // The image URL is parsed with Uri.parse and loaded by Coil. The same no-image drawable is
        // shown while loading and on failure. FillWidth scales the image to the column width and
        // keeps its aspect ratio.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(Uri.parse(detail.imageUrl))
                .build(),
            modifier = Modifier.fillMaxWidth(),
            contentDescription = null,
            placeholder = painterResource(R.drawable.event_no_image),
            error = painterResource(R.drawable.event_no_image),
            contentScale = ContentScale.FillWidth,
        )
    }
}

@Composable
private fun DateTimeSection(detail: EventDetail = LocalEventDetail.current) {
    // Blank means empty or whitespace only, and a blank field removes the whole section, header
    // included. The same check guards the place, content, sponsor and inquiry sections.
    if (detail.dateDetail.isBlank()) return
    Section(
        title = stringResource(R.string.DateTime),
        body = detail.dateDetail,
    )
}

@Composable
private fun PlaceSection(detail: EventDetail = LocalEventDetail.current) {
    if (detail.placeDetail.isBlank()) return
    Section(
        title = stringResource(R.string.EventPlace),
        body = detail.placeDetail,
    )
}

@Composable
private fun ContentSection(detail: EventDetail = LocalEventDetail.current) {
    if (detail.content.isBlank()) return
    Section(
        title = stringResource(R.string.EventContent),
        body = detail.content,
    )
}

@Composable
private fun FlyerSection(
    detail: EventDetail = LocalEventDetail.current,
    transition: (EventDetailTransition) -> Unit = LocalTransitionDispatcher.current,
) {
    // Both checks must pass before the section appears, because the name is the button label and
    // the link is its target. A flyer with only one of the two shows nothing.
    if (detail.flyerName.isBlank()) return
    if (detail.flyerLink.isBlank()) return
    Section(title = stringResource(R.string.Flyer)) {
        // The tap only sends a Browser transition carrying the parsed flyerLink. Opening the page
        // is left to whatever handles the dispatcher passed to EventDetailScreen.
        TextButton(
            onClick = {
                transition(
                    EventDetailTransition.Browser(
                        url = Uri.parse(detail.flyerLink),
                    )
                )
            },
            colors = ButtonDefaults.textButtonColors(
                contentColor = Color.Blue
            ),
        ) {
            Text(text = detail.flyerName)
        }
    }
}

@Composable
private fun SponsorSection(detail: EventDetail = LocalEventDetail.current) {
    if (detail.sponsor.isBlank()) return
    Section(
        title = stringResource(R.string.EventSponsor),
        body = detail.sponsor,
    )
}

@Composable
private fun InquirySection(detail: EventDetail = LocalEventDetail.current) {
    if (detail.inquiry.isBlank()) return
    Section(
        title = stringResource(R.string.EventInquiry),
        body = detail.inquiry,
    )
}

/**
 * This preview and the dark one below render the same sample state, in light and dark theme, for
 * the locales that PreviewLocales sets.
 */
@PreviewLocales
@Composable
private fun EventDetailScreenPreview_Light() {
    AppTheme(darkTheme = false) { EventDetailScreen(state = previewState) }
}

@PreviewLocales
@Composable
private fun EventDetailScreenPreview_Dark() {
    AppTheme(darkTheme = true) { EventDetailScreen(state = previewState) }
}

/**
 * Every field in the sample is non-blank, so each section, the flyer button included, appears in
 * the previews.
 */
private val previewState = EventDetailState(
    event = EventDetail(
        title = "札幌市マイナポイントお手伝い窓口",
        imageUrl = "http://www.event-images.example/files/seminar/7138/450.jpg",
        dateDetail = "2023年8月28日(月)～2023年9月12日(火)",
        placeDetail = "【チカホ】\n北2条交差点広場",
        content = "\"マイキーID\"設定及び\"マイナポイント\"申込みについて、手続きに必要な対応機器（スマホ、パソコン）を持っていない市民等を、サービス提供対象としています。市民1人に対して1人のスタッフが付き添い、パソコン操作の補助等を行いながら対応します。「マイキーID設定及びマイナポイント申込み支援窓口」と同サービスです。\n\n■設置窓口詳細\n・日時：2023年8月28日(月)～9月12日(火)　11:00～19:00\n・会場：チ・カ・ホ（札幌駅前通地下歩行空間）北２条広場\"Sapporo＊north2\"\n・サービス内容：\"マイキーID\"設定及び\"マイナポイント\"申込みに対し、スタッフがパソコン操作の補助を支援する窓口を設置します。\n・主催：札幌市デジタル戦略推進局スマートシティ推進部デジタル企画課\n・詳しくはこちら：https://www.city.sapporo.jp/kikaku/mynumber/mynapoint.html",
        flyerName = "マイナンバーカードを活用した消費活性化策（マイナポイント第2弾）",
        flyerLink = "https://www.city.sapporo.jp/kikaku/mynumber/mynapoint.html",
        sponsor = "札幌市デジタル戦略推進局スマートシティ推進部デジタル企画課",
        inquiry = "札幌市マイナポイント専用コールセンター\n電話番号：050-0000‐0000\n受付時間：毎日8時45分～19時00分"
    )
)
