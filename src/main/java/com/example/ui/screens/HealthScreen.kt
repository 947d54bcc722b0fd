/*
 * Draws the Health screen, a title and a button that opens the blood pressure tracker dialog, plus
 * the card that shows one saved reading. The screen owns a HealthViewModel and a remembered flag;
 * the button sets the flag and the dialog's dismiss clears it. The dialog gets this screen's view
 * model, and each card acts through the view model it is given.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.example.data.BloodPressureRecord
import com.example.viewmodel.HealthViewModel
import java.text.DateFormat
import java.util.Date

@Composable
fun HealthScreen(modifier: Modifier = Modifier) {
    // Passed on to the dialog, so the dialog works on this screen's instance.
    val viewModel: HealthViewModel = viewModel()
    // Plain remember, so an open dialog is not restored after the activity is recreated.
    var showBpTracker by remember { mutableStateOf(false) }

    Column(modifier = modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text("Health", style = MaterialTheme.typography.headlineMedium, fontWeight = FontWeight.Bold)
        Button(onClick = { showBpTracker = true }, modifier = Modifier.fillMaxWidth()) {
            Text("Blood Pressure Tracker")
        }
    }

    // Drawn after the Column, only while the flag is true.
    if (showBpTracker) {
        BloodPressureTrackerDialog(viewModel = viewModel, onDismiss = { showBpTracker = false })
    }
}

// One row of the BP history, with a control that deletes the record.
@Composable
fun bloodPressureRecordItem(viewModel: HealthViewModel, record: BloodPressureRecord) {
    Card(modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
        Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(modifier = Modifier.weight(1f)) {
                // For example, systolic 120 and diastolic 80 show as 120/80 mmHg.
                Text("${record.systolic}/${record.diastolic} mmHg", fontWeight = FontWeight.Bold)
                // No pulse line when pulse is null.
                record.pulse?.let { Text("Pulse: $it bpm") }
                Text(record.status, color = MaterialTheme.colorScheme.primary)
                if (!record.notes.isNullOrBlank()) Text(record.notes)
                // Medium date and short time in the device locale, from the stored milliseconds.
                Text(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(Date(record.timestamp)), style = MaterialTheme.typography.bodySmall)
            }
            // Deletes at once, with no confirmation step.
            IconButton(onClick = { viewModel.deleteBloodPressureRecord(record) }) {
                Icon(Icons.Filled.Delete, contentDescription = "Delete")
            }
        }
    }
}
