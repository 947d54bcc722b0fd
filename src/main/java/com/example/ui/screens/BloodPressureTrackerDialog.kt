/*
 * Shows a dialog that switches between a form for entering a blood pressure reading and a history
 * view of saved readings, with the showHistory flag deciding the title, body and both buttons.
 * Form fields are kept as raw strings and parsed only when needed. Once systolic and diastolic
 * both parse to positive integers, a colour-coded classification preview appears. Saving passes a
 * record to the view model, clears the form and opens the history. The history reads records from
 * the view model's flow and shows averages above a scrolling list.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.example.data.BloodPressureRecord
import com.example.viewmodel.HealthViewModel

@Composable
fun BloodPressureTrackerDialog(viewModel: HealthViewModel, onDismiss: () -> Unit) {
    // Collection follows the lifecycle, and each new emission recomposes the dialog, so a newly
    // saved record shows up in the history without any manual refresh.
    val bpRecords by viewModel.bpRecords.collectAsStateWithLifecycle()
    // Fields hold raw text so partial or non-numeric typing is allowed. Because they use remember
    // rather than rememberSaveable, typed values are lost if the activity is recreated.
    var systolic by remember { mutableStateOf("") }
    var diastolic by remember { mutableStateOf("") }
    var pulse by remember { mutableStateOf("") }
    var notes by remember { mutableStateOf("") }
    var showHistory by remember { mutableStateOf(false) }

    // Classifies a reading, checking the most severe ranges first
    fun getBpStatus(sys: Int, dia: Int): String {
        // Branch order decides overlapping cases, so reordering changes results. For example,
        // 135/95 hits "High Stage 2" before Stage 1 is checked. 85/95 is also "High Stage 2",
        // because the high check runs before the low one. 125/85 becomes "High Stage 1" through
        // the diastolic range, and 125/70 falls through to "Elevated".
        return when {
            sys > 180 || dia > 120 -> "Hypertensive Crisis"
            sys >= 140 || dia >= 90 -> "High Stage 2"
            sys < 90 || dia < 60 -> "Low Blood Pressure"
            (sys in 130..139 || dia in 80..89) -> "High Stage 1"
            sys in 120..129 && dia < 80 -> "Elevated"
            sys < 120 && dia < 80 -> "Normal"
            else -> "Unknown"
        }
    }

    // Matches the exact strings returned by getBpStatus, so renaming a status in one place without
    // the other makes it render gray.
    fun getStatusColor(s: String) = when (s) {
        "Normal" -> Color(0xFF4CAF50)
        "Elevated" -> Color(0xFFFFC107)
        "High Stage 1" -> Color(0xFFFF9800)
        "High Stage 2" -> Color(0xFFF44336)
        "Hypertensive Crisis" -> Color(0xFFB71C1C)
        "Low Blood Pressure" -> Color(0xFF2196F3)
        else -> Color.Gray
    }

    // Disabling the platform default width lets the modifier fractions set the size, filling 95%
    // of the width and 90% of the height.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(if (showHistory) "BP History" else "Add BP Record") },
        text = {
            if (showHistory) {
                Column(modifier = Modifier.fillMaxSize()) {
                    // Stats summary
                    if (bpRecords.isNotEmpty()) {
                        // average() on the Int list yields a Double, and toInt() truncates it. For
                        // example, readings of 120 and 123 average 121.5 and display as 121. The
                        // isNotEmpty guard keeps an average of an empty list from being computed.
                        val avgSys = bpRecords.map { it.systolic }.average().toInt()
                        val avgDia = bpRecords.map { it.diastolic }.average().toInt()
                        Card(modifier = Modifier.fillMaxWidth().padding(bottom = 8.dp), colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primaryContainer)) {
                            Column(modifier = Modifier.padding(16.dp)) {
                                Text("Averages", fontWeight = FontWeight.Bold)
                                Text("Sys: $avgSys | Dia: $avgDia", style = MaterialTheme.typography.titleMedium)
                            }
                        }
                    }
                    // weight(1f) gives the list whatever height the averages card leaves, so only
                    // the list scrolls.
                    LazyColumn(modifier = Modifier.weight(1f)) {
                        items(bpRecords) { record ->
                            bloodPressureRecordItem(viewModel, record)
                        }
                        // The placeholder is added as a list item, so it sits where records would
                        // appear.
                        if (bpRecords.isEmpty()) item { Text("No records recorded.") }
                    }
                }
            } else {
                LazyColumn(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    item {
                        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
                            OutlinedTextField(value = systolic, onValueChange = { systolic = it }, label = { Text("Systolic") }, placeholder = { Text("120") }, keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number), modifier = Modifier.weight(1f))
                            OutlinedTextField(value = diastolic, onValueChange = { diastolic = it }, label = { Text("Diastolic") }, placeholder = { Text("80") }, keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number), modifier = Modifier.weight(1f))
                        }
                    }
                    item {
                        OutlinedTextField(value = pulse, onValueChange = { pulse = it }, label = { Text("Pulse (bpm)") }, placeholder = { Text("72") }, keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number), modifier = Modifier.fillMaxWidth())
                    }
                    item {
                        OutlinedTextField(value = notes, onValueChange = { notes = it }, label = { Text("Notes") }, modifier = Modifier.fillMaxWidth())
                    }
                    item {
                        // The preview is recomputed on every recomposition from the current text.
                        // It stays hidden until both values parse and are positive, so an empty or
                        // zero field shows nothing.
                        val sysInt = systolic.toIntOrNull()
                        val diaInt = diastolic.toIntOrNull()
                        if (sysInt != null && diaInt != null && sysInt > 0 && diaInt > 0) {
                            val classification = getBpStatus(sysInt, diaInt)
                            val statusColor = getStatusColor(classification)
                            Card(colors = CardDefaults.cardColors(containerColor = statusColor.copy(alpha = 0.2f))) {
                                Text("Status: $classification", modifier = Modifier.padding(16.dp), color = statusColor, fontWeight = FontWeight.Bold)
                            }
                        }
                    }
                    item {
                        // The click handler repeats the validation against the current state. With
                        // invalid input the button silently does nothing. Pulse is optional and is
                        // stored as null when blank or non-numeric. Notes are saved as typed, even
                        // if empty.
                        Button(onClick = {
                            val sysInt = systolic.toIntOrNull()
                            val diaInt = diastolic.toIntOrNull()
                            if (sysInt != null && diaInt != null && sysInt > 0 && diaInt > 0) {
                                val classification = getBpStatus(sysInt, diaInt)
                                viewModel.saveBloodPressureRecord(BloodPressureRecord(systolic = sysInt, diastolic = diaInt, pulse = pulse.toIntOrNull(), status = classification, notes = notes))
                                systolic = ""
                                diastolic = ""
                                pulse = ""
                                notes = ""
                                // Clearing the fields before switching means the form starts blank
                                // when the user presses Back.
                                showHistory = true
                            }
                        }, modifier = Modifier.fillMaxWidth()) {
                            Text("Save BP Record")
                        }
                    }
                }
            }
        },
        confirmButton = {
            TextButton(onClick = {
                if (showHistory) showHistory = false else onDismiss()
            }) {
                // One confirm button serves two roles: in history it returns to the form, and in
                // the form it closes the dialog.
                Text(if (showHistory) "Back" else "Close")
            }
        },
        dismissButton = {
            if (!showHistory) {
                // Shown only in form mode; history mode leaves only the Back button.
                TextButton(onClick = { showHistory = true }) {
                    Text("History")
                }
            }
        },
        properties = DialogProperties(usePlatformDefaultWidth = false),
        modifier = Modifier.fillMaxHeight(0.9f).fillMaxWidth(0.95f)
    )
}
