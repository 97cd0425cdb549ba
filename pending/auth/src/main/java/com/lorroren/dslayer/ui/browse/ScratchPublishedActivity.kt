package com.lorroren.dslayer.ui.browse
// SCRATCH: delete before commit (browse's PublishedActivity is left out in main)
class PublishedActivity : androidx.appcompat.app.AppCompatActivity()
