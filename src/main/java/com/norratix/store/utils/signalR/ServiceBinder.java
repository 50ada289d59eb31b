/*
 * Binder that NotifyService hands out so bound components can get the running service instance.
 */
package com.norratix.store.utils.signalR;

import android.os.Binder;

public class ServiceBinder extends Binder {
     final NotifyService service;
     public ServiceBinder(NotifyService service)
     {
          this.service = service;
     }
     public NotifyService getService() {
          return service;
     }

}
