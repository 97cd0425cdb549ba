package com.lorroren.dslayer.util.view
