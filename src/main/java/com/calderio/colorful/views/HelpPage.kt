/*
 * Shows a help screen: a horizontal pager of pictures with back and next arrow buttons on top, and
 * below it a horizontal list of icon-and-label entries for the current page. ImagePager keeps
 * selectedDataListIndex in step with pagerState.currentPage through a LaunchedEffect. Arrow taps
 * run goToPreviousPage or goToNextPage, which set the index first and then animate the pager. The
 * page count comes from dataLists.size, while each page's picture is read from images by the same
 * index, so images needs at least as many entries as dataLists.
 */
package com.calderio.colorful.views

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.launch
import com.calderio.colorful.R

/**
 * Draws one drawable inside a rounded card with a 20% white background, centered across the full
 * width.
 */
@Composable
fun ImageItem(resId: Int, modifier: Modifier = Modifier) {
    Box(
        modifier = Modifier.fillMaxWidth()
    ) {
        Box(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(8.dp)
                .clip(RoundedCornerShape(20.dp))
                .background(colorResource(R.color.colorFFFFFF_alpha_20))
        ) {
            // A height of 350dp with aspect ratio 0.48 gives a width of 350 × 0.48 = 168dp. Crop
            // scales the picture to fill that box and trims the overflow. The 8dp inner padding
            // leaves the translucent card visible as a frame.
            Image(
                painter = painterResource(id = resId),
                contentDescription = null,
                modifier = Modifier
                    .padding(8.dp)
                    .height(350.dp)
                    .aspectRatio(0.48f)
                    .clip(RoundedCornerShape(20.dp))
                    .align(Alignment.TopCenter),
                contentScale = ContentScale.Crop
            )
        }
    }
}

/**
 * Pairs each pager page with the data list at the same index and draws that list under the pager.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ImagePager(images: List<Int>, dataLists: List<List<Item>>) {
    // The lambda is read again whenever the pager needs the page count, so the count follows
    // dataLists.size.
    val pagerState = rememberPagerState(pageCount = { dataLists.size })
    // Drives which arrows show and which list is drawn. It starts at 0 to match the pager's
    // initial page.
    var selectedDataListIndex by remember { mutableIntStateOf(0) }
    val scope = rememberCoroutineScope()
    // 当 Pager 页面变化时，更新选中的数据列表索引
    LaunchedEffect(pagerState.currentPage) {
        selectedDataListIndex = pagerState.currentPage
    }
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Stacks the arrow buttons over the pager, aligned to its left and right edges.
        Box(modifier = Modifier) {
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxWidth()
            ) { page ->
                ImageItem(
                    resId = images[page],
                    modifier = Modifier.fillMaxSize()
                )
            }

            // Hides the back arrow on the first page.
            if (selectedDataListIndex != 0) {
                Box(
                    modifier = Modifier
                        .padding(start = 20.dp)
                        .align(Alignment.CenterStart)
                        .size(40.dp)
                        .clickable {
                            // animateScrollToPage suspends, so the click handler launches it in
                            // this composition-bound scope, which is cancelled when the pager
                            // leaves the screen.
                            scope.launch {
                                goToPreviousPage(pagerState, selectedDataListIndex) {
                                    selectedDataListIndex = it
                                }
                            }
                        }
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_zh_help_back),
                        contentDescription = "",
                        modifier = Modifier.fillMaxSize()
                    )
                }
            }

            // Hides the next arrow on the last page: with 3 lists it disappears at index 2. With
            // an empty dataLists the bound is -1, so the arrow shows at index 0, but
            // goToNextPage's guard (0 < -1) makes a tap do nothing.
            if (selectedDataListIndex != dataLists.size - 1) {
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(end = 20.dp)
                        .size(40.dp)
                        .clickable {
                            scope.launch {
                                goToNextPage(dataLists, pagerState, selectedDataListIndex) {
                                    selectedDataListIndex = it
                                }
                            }
                        }
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_zh_help_next),
                        contentDescription = "",
                        modifier = Modifier.fillMaxSize()
                    )
                }
            }
        }
        // 根据选中的图片显示对应的数据列表
        if (dataLists.isNotEmpty() && selectedDataListIndex in dataLists.indices) {
            // The list shown always belongs to the current index, so it switches as soon as an
            // arrow sets a new index.
            val selectedDataList = dataLists[selectedDataListIndex]
            // weight(1f) gives the row all height the pager leaves in the column.
            LazyRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(16.dp)
            ) {
                // 遍历当前选定的数据列表
                items(selectedDataList) { item ->
                    Row(
                        modifier = Modifier
                            .padding(top = 10.dp, bottom = 10.dp)
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // A resource id of 0 means the entry has no icon. Both the image and the
                        // spacer are skipped, so the text starts at the row edge.
                        if (item.getRes() != 0) {
                            Image(
                                painter = painterResource(id = item.getRes()),
                                contentDescription = "",
                                modifier = Modifier
                                    .width(35.dp)
                                    .height(35.dp),
                                contentScale = ContentScale.Fit,
                            )
                            Box(modifier = Modifier.padding(start = 16.dp)) // 图片和文字之间的间距
                        }
                        // Entries with an empty name show only their icon.
                        if (item.getName() != "") {
                            Text(
                                text = item.getName(),
                                modifier = Modifier.align(Alignment.CenterVertically),
                                color = Color.White,
                                fontSize = 14.sp
                            )
                        }
                    }
                }
            }
        }
    }
}


/**
 * Stops at the last list; e.g. with 4 lists, index 3 does nothing. The callback runs before the
 * scroll so the arrows and list switch at once. The LaunchedEffect later writes the same value
 * when currentPage reaches the target.
 */
private suspend fun goToNextPage(
    dataLists: List<List<Item>>,
    pagerState: PagerState,
    selectedDataListIndex: Int,
    onPageChanged: (Int) -> Unit
) {
    if (selectedDataListIndex < dataLists.size - 1) {
        val nextIndex = selectedDataListIndex + 1
        onPageChanged(nextIndex)  // 更新当前选中的索引
        // 跳转到下一个页面
        pagerState.animateScrollToPage(nextIndex)
    }
}

/**
 * Mirror of goToNextPage that stops at index 0. It needs no list size, because the lower bound is
 * fixed.
 */
private suspend fun goToPreviousPage(
    pagerState: PagerState,
    selectedDataListIndex: Int,
    onPageChanged: (Int) -> Unit
) {
    if (selectedDataListIndex > 0) {
        val previousIndex = selectedDataListIndex - 1
        onPageChanged(previousIndex)  // 更新当前选中的索引

        // 跳转到上一个页面
        pagerState.animateScrollToPage(previousIndex)
    }
}
