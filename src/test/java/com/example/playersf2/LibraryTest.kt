/*
 * Covers the instrument library dialog on the main screen. Adding a SoundFont through the system
 * document picker copies it into the library, and tapping a listed file leads to deleting it. The
 * test answers the picker's request itself and waits for the import toast. It then compares the
 * library copy with the picked file byte for byte.
 */
package com.example.playersf2

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import java.io.File

class LibraryTest : AppTest() {

    @Test
    fun addNewImportsThePickedSoundFontAndTappingAFileOffersDeletingIt() {
        val activity = startMain().get()
        // The picked file sits in the cache folder, outside the library, so the import has to copy
        // it.
        val picked = writeSf2(File(app.cacheDir, "Strings.sf2"), Triple("Strings", 0, 48))

        activity.findViewById<View>(R.id.btnLibrary).performClick()
        pressInLatestAlert(DialogInterface.BUTTON_POSITIVE) // Adicionar Novo
        // The request is answered with the cache file, and the returned intent shows the request
        // was ACTION_OPEN_DOCUMENT.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, answerDocumentRequest(activity, picked).action)
        waitFor("the import") { ShadowToast.getTextOfLatestToast() == "Imported successfully!" }
        assertArrayEquals(picked.readBytes(), libraryFile("Strings.sf2").readBytes())

        activity.findViewById<View>(R.id.btnLibrary).performClick()
        val library = latestAlert()
        assertEquals("Biblioteca de Instrumentos", library.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text)
        assertEquals(listOf("Strings.sf2"), List(library.listView.adapter.count) { library.listView.adapter.getItem(it).toString() })
        // Tapping the only row, at position 0, opens a confirmation alert; the idle lets it appear
        // before its positive button is pressed.
        library.listView.performItemClick(null, 0, 0)
        idle(100)
        pressInLatestAlert(DialogInterface.BUTTON_POSITIVE) // Apagar
        assertFalse(libraryFile("Strings.sf2").exists())
        // After the delete the library dialog is shown again, and the wait lets it open before its
        // list is read.
        idle(400)
        assertEquals(0, latestAlert().listView.adapter.count) // the list reopens without it
    }
}
