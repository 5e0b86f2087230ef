/*
 * Checks two list rules for manga chapters, each built from direct inputs with results read from
 * public fields rather than from the screen. The first test runs fetchChaptersJob to completion on
 * the "gaps" listing, then checks the chapters and volumes it leaves in the view model's readData
 * map and in a state flow. The second seeds readData with hand-made chapters, adds a
 * ChaptersFragment with FROM and TO arguments, and reads the rows its adapter was given.
 */
package com.lorreza.manga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import adapters.ChapterListAdapter;

import app.reader2.FetchChaptersJobKt;
import app.reader2.MangaViewModel;

import chapters.ChaptersFragment;

import com.lorreza.manga.models.Chapter;
import com.lorreza.manga.models.LoadState;
import com.lorreza.manga.models.ReadData;
import com.lorreza.manga.models.Volume;
import com.lorreza.testing.StubServerProcess;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The rules under R2: how the site's lists are read, and which rows a range tab keeps. */
@RunWith(RobolectricTestRunner.class)
public class MangaListRulesTest {

    @Test
    public void itemsWithABlankNumberAreSkippedAndABlankTitleFallsBack() throws InterruptedException {
        // Started first so the fetch below has the server process to answer it; the base address
        // it returns is not needed in this test.
        StubServerProcess.start();
        MangaViewModel viewModel = new MangaViewModel();
        // The flow starts at Idle, so finding Success later shows that the job itself moved it.
        MutableStateFlow<LoadState<ReadData>> state = StateFlowKt.MutableStateFlow(LoadState.Idle.INSTANCE);
        // runBlocking holds this thread until the suspend job returns, so readData and state are
        // final when read; the lambda forwards the continuation straight to the Kotlin function.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> FetchChaptersJobKt.fetchChaptersJob("gaps", "en", state, viewModel, continuation));

        // The job files its result under the language key, and the Success check is built from
        // that same object, so both outputs must agree.
        ReadData data = viewModel.readData.get("en");
        assertEquals(new LoadState.Success<>(data), state.getValue());
        List<Chapter> chapters = data.getChapters();
        // Only numbers 1, 2 and 3 survive, in listing order, so an item with a blank number yields
        // no chapter.
        assertEquals(List.of("1", "2", "3"), CollectionsKt.map(chapters, Chapter::getNumber));
        // Ids join manga key, language, kind and number with " # ", here gaps, en, chapter and 1.
        assertEquals("gaps # en # chapter # 1", chapters.get(0).getId());
        assertEquals("Chapter 1", chapters.get(0).title());
        assertEquals("Jan 01, 2025", chapters.get(0).getDate());
        // getTitle() is the raw field and title() the shown text: chapter 2 has a null raw title,
        // and title() falls back to "Chapter " plus the number, giving "Chapter 2".
        assertNull(chapters.get(1).getTitle());
        assertEquals("Chapter 2", chapters.get(1).title());
        List<Volume> volumes = data.getVolumes();
        assertEquals(1, volumes.size());
        assertEquals("Vol 1", volumes.get(0).title());
        assertEquals("https://cdn.example/v1.jpg", volumes.get(0).getPoster());
    }

    @Test
    public void aRangeTabKeepsTheNumbersWithinBothBounds() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<Chapter> chapters = new ArrayList<>();
        // With bounds 2 and 3, both inclusive, 1.9 is below FROM, 3.1 is above TO, and "extra" has
        // no numeric value, so only 2, 2.5 and 3 are expected to stay, in their original order.
        for (String number : new String[]{"1.9", "2", "2.5", "3", "3.1", "extra"}) {
            chapters.add(new Chapter("k # en # chapter # " + number, number, null, null));
        }
        // The list is seeded before the fragment is added, so it is already there when the
        // fragment reads it.
        new ViewModelProvider(activity).get(MangaViewModel.class).readData
                .put("en", new ReadData(chapters, CollectionsKt.emptyList()));
        ChaptersFragment fragment = new ChaptersFragment();
        Bundle arguments = new Bundle();
        // Every argument, the FROM and TO bounds included, is passed as a String.
        for (String[] pair : new String[][]{{"MANGA_NAME", "K"}, {"MANGA_KEY", "k"}, {"LANG", "en"}, {"FROM", "2"}, {"TO", "3"}}) {
            arguments.putString(pair[0], pair[1]);
        }
        fragment.setArguments(arguments);
        // commitNow runs the fragment's creation synchronously, so its adapter can be read on the
        // next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // The adapter is reached through getValue(), and getCurrentList is the list that was
        // submitted to it.
        List<Chapter> shown = ((ChapterListAdapter) fragment.adapter.getValue()).getCurrentList();
        assertEquals(List.of("2", "2.5", "3"), CollectionsKt.map(shown, Chapter::getNumber));
    }
}
