package com.lorroren.dslayer.util.result
