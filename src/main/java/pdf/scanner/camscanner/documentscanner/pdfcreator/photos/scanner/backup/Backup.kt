/*
 * Builds its views from activity_backup by hand and keeps them in a SwitchRowBinding. firstView
 * starts an upload, the switch shows the signed-in account, and secondView is handed to
 * DispatchingClickListener with kind 0. The upload itself runs in BackupService; this screen only
 * checks for a network, starts the service and shows a progress dialog.
 */
package pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.backup

import android.app.ProgressDialog
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import app.backup.DispatchingClickListener
import app.databinding.SwitchRowBinding
import com.google.android.gms.auth.api.signin.GoogleSignIn
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R

/**
 * Backup screen, opened from the drawer when an account is signed in: "Back up now" uploads the
 * documents to the account's Drive, "Restore" brings them back; both run in BackupService.
 */
class Backup : AppCompatActivity() {
    lateinit var binding: SwitchRowBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val main = layoutInflater.inflate(R.layout.activity_backup, null, false) as RelativeLayout
        binding = SwitchRowBinding(
            main.findViewById<LinearLayout>(R.id.backup_now),
            main.findViewById<SwitchCompat>(R.id.backup_switch),
            main.findViewById<LinearLayout>(R.id.restore),
            main
        )
        setContentView(main)
        // The switch shows that backup is on, under the signed-in account.
        binding.textView.text = GoogleSignIn.getLastSignedInAccount(this)?.account?.name
        (binding.textView as SwitchCompat).isChecked = true
        binding.firstView.setOnClickListener { backUp() }
        binding.secondView.setOnClickListener(DispatchingClickListener(this, 0))
    }

    private fun backUp() {
        val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        // activeNetworkInfo is null when there is no network at all, and isConnected rules out a
        // network that is still connecting. In either case only a toast is shown and no service
        // starts.
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
            val intent = Intent(this, BackupService::class.java)
            // The value "upload" is what BackupService reads to choose uploading over restoring.
            intent.putExtra("backup", "upload")
            ContextCompat.startForegroundService(this, intent)
            val progressDialog = ProgressDialog(this)
            progressDialog.setMessage("Backup to drive")
            // Not cancelable, so neither back nor a tap outside can dismiss it while the backup
            // runs.
            progressDialog.setCancelable(false)
            progressDialog.show()
        } else {
            Toast.makeText(this, "Internet connection isn't available", Toast.LENGTH_SHORT).show()
        }
    }
}
