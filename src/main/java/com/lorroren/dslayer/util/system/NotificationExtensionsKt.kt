package com.lorroren.dslayer.util.system
