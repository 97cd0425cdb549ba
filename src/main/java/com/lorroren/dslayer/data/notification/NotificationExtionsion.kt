package com.lorroren.dslayer.data.notification
