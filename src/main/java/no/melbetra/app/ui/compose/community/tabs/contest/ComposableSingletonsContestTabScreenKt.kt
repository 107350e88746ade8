/*
 * Holds two composable lambdas for the contest tab: a list footer that draws BottomLogo inside a
 * LazyItemScope, and a preview that renders ContestTabView with one sample contest and a click
 * handler that does nothing.
 */
package no.melbetra.app.ui.compose.community.tabs.contest

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import no.melbetra.app.data.models.Contest
import no.melbetra.app.data.models.Image
import no.melbetra.app.ui.compose.components.BottomLogo

/**
 * Each lambda is stored once in an object val, so every reference to it returns the same instance.
 */
object `ComposableSingletons$ContestTabScreenKt` {
    // Footer item shown at the end of the contest list.
    internal val `lambda$814440766`: @Composable LazyItemScope.() -> Unit = {
        BottomLogo()
    }

    // Preview content with a single sample contest.
    internal val `lambda$-353904929`: @Composable () -> Unit = {
        ContestTabView(
            contests = listOf(
                Contest(
                    "1",
                    title = "Fisketur i Oslo marka",
                    description = "Fisketur med fiskerene i Oslo, er hvor vi skal fiske i dag og vi skal fiske mye fisk, s\u00e5 mye fisk at vi ikke vet hva vi skal gj\u00f8re med all fisken",
                    image = Image("https://fakeimg.pl/600x400")
                )
            ),
            onContestItemClick = { }
        )
    }
}
