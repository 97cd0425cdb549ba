package com.lorroren.dslayer.util.series
