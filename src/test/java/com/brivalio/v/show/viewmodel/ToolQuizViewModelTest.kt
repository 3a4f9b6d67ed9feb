/*
 * Tests ToolQuizViewModel against the backend on the tool config. Requests publish into LiveData,
 * so each step waits on the LiveData it expects. One test follows the home page, an answer, the
 * red packets and a claim through to the backend's counters and its error for a repeated claim.
 * The other checks isFinishable from plain fields, with no network.
 */
package com.brivalio.v.show.viewmodel

import backend.BackendServer
import com.garrilix.common.network.ApiClient
import com.garrilix.AppTestSupport
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The quiz view model's calls against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class ToolQuizViewModelTest {
    private lateinit var server: BackendServer
    private val vm = ToolQuizViewModel()

    @Before
    fun setUp() {
        server = AppTestSupport.startBackend()
    }

    @After
    fun tearDown() {
        server.stop()
        // ApiClient.baseUrl is static and was pointed at this test's server by startBackend.
        ApiClient.baseUrl = null
    }

    @Test
    fun homePageAnswerRedPacketsAndClaimGoToTheBackend() {
        vm.requestCaigeHomePage()
        AppTestSupport.waitUntil { vm.homePageLiveData.value != null }
        // The home page fills fbCgNum, minAnswers and fbJlTime.
        assertEquals(listOf(8, 3, 10), listOf(vm.fbCgNum, vm.minAnswers, vm.fbJlTime))

        // Clearing it lets the next wait prove that the answer reloads the home page.
        vm.homePageLiveData.value = null
        vm.requestCaigeHllkkcgDati(true, "g1")
        AppTestSupport.waitUntil { vm.datiLiveData.value != null && vm.homePageLiveData.value != null } // the answer reloads the home page

        vm.requestCaigeZqjXiaoeRedNew()
        vm.requestCaigeRedInfo("fc1")
        AppTestSupport.waitUntil { vm.smallRedLiveData.value != null && vm.redInfoLiveData.value != null }
        val red = vm.redInfoLiveData.value!!
        // Requesting red info records its id in the companion's lastRedId.
        assertEquals(red.red_id, ToolQuizViewModel.lastRedId)

        vm.requestGetCaiGeFbLqRed(red.red_id, "fc1", 1)
        AppTestSupport.waitUntil { vm.lqRedInfoLiveData.value != null }
        // The claim drops fbCgNum from 8 to 7.
        assertEquals(7, vm.fbCgNum)
        vm.requestCaigeHomePage()
        AppTestSupport.waitUntil { vm.homePageLiveData.value!!.cg_fb_num == 7 } // the backend counted the claim too

        // claiming the same packet again fails: the backend's message goes to errorLiveData
        vm.requestGetCaiGeFbLqRed(red.red_id, "fc1", 1)
        AppTestSupport.waitUntil { vm.errorLiveData.value != null }
        assertEquals("红包不存在或已领取", vm.errorLiveData.value)
        // The failed claim leaves earlier LiveData values in place.
        assertNotNull(vm.datiLiveData.value)
    }

    @Test
    fun finishableNeedsEnoughAnswersAndClaimsLeft() {
        // Two answers are needed and one claim is left. One answer is not enough and two are; with
        // no claims left, isFinishable is false again.
        vm.minAnswers = 2
        vm.fbCgNum = 1
        vm.incrementAnswerCount()
        assertFalse(vm.isFinishable())
        vm.incrementAnswerCount()
        assertTrue(vm.isFinishable())
        vm.fbCgNum = 0
        assertFalse(vm.isFinishable())
    }
}
